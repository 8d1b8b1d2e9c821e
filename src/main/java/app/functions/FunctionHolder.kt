/*
 * Holds a zero-argument function, cast to Lambda when constructed.
 */
package app.functions

import kotlin.jvm.internal.Lambda

class FunctionHolder(function: Function0<Any?>) {
    val callable: Lambda<*> = function as Lambda<*>
}
