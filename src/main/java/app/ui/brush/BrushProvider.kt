package app.ui.brush

/**
 * Supplies the alpha of [brush] when [t] is 0, otherwise [brush] itself.
 */
class BrushProvider(private val brush: TextForegroundStyle, private val t: Int) : () -> Any {
    /**
     * Any t other than 0, including negative values, yields the brush.
     */
    override fun invoke(): Any {
        return when(t) {
            0 -> brush.alpha
            else -> brush
        }
    }
}
