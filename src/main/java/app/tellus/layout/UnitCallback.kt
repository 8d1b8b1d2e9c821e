/*
 * Shared do-nothing callback that accepts a nullable j and returns Unit.
 */
package app.tellus.layout

import H0.j

object UnitCallback : Function1<j?, Unit> {
    override fun invoke(value: j?) {}
}
