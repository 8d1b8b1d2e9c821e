/*
 * Draws the content and the placeholder on top of each other, each at the opacity held in its own
 * alpha State, which is read on every draw. Partial opacities are composited through a saved layer
 * using the shared shimmerAlpha paint. The result of drawPlaceholder is kept in brushState and
 * handed back on the next draw, along with the size and layout direction recorded at the end of
 * the previous draw.
 */
package placeholder.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.LayoutDirection
import drawing.drawPlaceholder

internal class CrossfadeDrawScope(
    private val shimmerAlpha: Paint,
    private val brushState: Ref<Outline>,
    private val brush: Shape?,
    private val duration: Color,
    private val size: PlaceholderHighlight?,
    private val layoutDirectionState: Ref<LayoutDirection>,
    private val sizeState: Ref<Size>,
    private val primaryAlpha: State<Float>,
    private val secondaryAlpha: State<Float>,
    private val progress: MutableState<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Draw primary content
        if (primaryAlpha.value in 0.01f..0.99f) {
            shimmerAlpha.alpha = primaryAlpha.value
            with(drawScope) {
                val canvas = drawContext.canvas
                canvas.saveLayer(Rect(Offset.Zero, drawContext.size), shimmerAlpha)
                drawContent()
                canvas.restore()
            }
        } else if (primaryAlpha.value >= 0.99f) {
            with(drawScope) { drawContent() }
        }

        // Draw placeholder
        if (secondaryAlpha.value in 0.01f..0.99f) {
            shimmerAlpha.alpha = secondaryAlpha.value
            drawScope.run {
                val canvas = drawContext.canvas
                canvas.saveLayer(Rect(Offset.Zero, drawContext.size), shimmerAlpha)
                val animatedOffset = progress.value
                // The previous brushState, size and layout direction are passed in before they are
                // updated, so drawPlaceholder sees the values from the last draw.
                brushState.value = drawPlaceholder(
                    drawScope,
                    brush,
                    duration,
                    this@CrossfadeDrawScope.size,
                    animatedOffset,
                    brushState.value,
                    layoutDirectionState.value,
                    sizeState.value
                )
                canvas.restore()
            }
        } else if (secondaryAlpha.value >= 0.99f) {
            val animatedOffset = progress.value
            brushState.value = drawPlaceholder(
                drawScope,
                brush,
                duration,
                size,
                animatedOffset,
                brushState.value,
                layoutDirectionState.value,
                sizeState.value
            )
        }
        // These are recorded after drawing, so the values from this frame only take effect on the
        // next draw.
        sizeState.value = drawScope.size
        layoutDirectionState.value = drawScope.layoutDirection
    }
}
