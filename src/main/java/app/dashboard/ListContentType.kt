package app.dashboard

/**
 * The content type of a lazy list's items built from [items] by index (LazyListScope.items over a
 * list with no contentType given): every item has the null content type. [kind] is the list the
 * dashboard builds it for (0: the saved places).
 */
class ListContentType(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
