/*
 * A text foreground style backed by a single shader brush plus an alpha; it reports an unspecified
 * color and compares by brush and alpha.
 */
package app.ui.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

/**
 * [TextForegroundStyle] that wraps a single [ShaderBrush] and an alpha.
 */
internal class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float,
) : TextForegroundStyle {
    override val brush: Brush get() = value
    override val color: Color get() = Color.Unspecified

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        if (value != other.value) return false
        // Unlike ==, compareTo treats two NaN alphas as equal and 0.0 and -0.0 as different, which
        // matches alpha.hashCode in hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }
}
