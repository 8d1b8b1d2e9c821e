/*
 * A shared no-argument callback that does nothing and always returns null.
 */
package app.callbacks

object NullResultAction : () -> Any? {
    override fun invoke(): Any? =
        null
}
