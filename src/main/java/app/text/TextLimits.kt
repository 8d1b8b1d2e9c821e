package app.text

/** Length limits for text handed to analytics (event param keys and values). */
object TextLimits {
    /** The first [max] characters of [text]; a shorter text comes back whole. */
    fun truncate(max: Int, text: String): String = text.take(max)
}
