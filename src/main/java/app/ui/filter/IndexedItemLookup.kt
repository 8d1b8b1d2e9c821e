package app.ui.filter

/** Content type of a lazy item built from [items]: the item is read and no type is returned. */
class IndexedItemLookup(
    private val id: Int,
    private val items: Array<out Any?>
) : (Any?) -> Any? {
    /**
     * index must be a Number within the bounds of items, otherwise the read throws. Every id
     * behaves the same way.
     */
    override fun invoke(index: Any?): Any? {
        when (this.id) {
            0 -> items[(index as Number).toInt()]
            1 -> items[(index as Number).toInt()]
            2 -> items[(index as Number).toInt()]
            3 -> items[(index as Number).toInt()]
            else -> items[(index as Number).toInt()]
        }
        return null
    }
}
