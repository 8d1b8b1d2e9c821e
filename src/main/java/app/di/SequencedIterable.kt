package app.di

/**
 * Iterable whose iterator is chosen by [kind] and built over [source].
 */
class SequencedIterable(
    val kind: Int,
    val source: Any?,
) : Iterable<Any?> {

    /**
     * Kinds above 1 need source.y to be an Array, or the cast throws.
     */
    override fun iterator(): Iterator<Any?> = when (kind) {
        0    -> B9.b_2(source as A9.g_2)
        1    -> T9.i_2(source as V9.C_2)
        else -> A9.b_2(((source as A9.m_2).y as Array<*>).iterator())
    }
}
