/*
 * Function object whose behaviour depends on kind: kind 7 calls every stored item as a
 * one-argument function, and any other kind reads one item by a numeric index.
 */
package app.dashboard

internal class ListIndexAction(
    private val kind: Int,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 7) {
            // Items run in list order with the same p1; an item that is not a function throws
            // ClassCastException.
            for ((item, action) in items.withIndex()) {
                (action as (Any?) -> Any?)(p1)
            }
            return Unit
        }
        // p1 must be a Number; a Double such as 2.9 is truncated to index 2.
        val index = (p1 as Number).toInt()
        items[index]
        return null
    }
}
