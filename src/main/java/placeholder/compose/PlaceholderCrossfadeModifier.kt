package placeholder.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.LayoutDirection

/**
 * Creates a crossfade animation between a placeholder and actual content.
 *
 * @param fromContent The transition spec for the alpha of the placeholder.
 * @param toContent The transition spec for the alpha of the content.
 * @param style The highlight whose animation spec drives the highlight progress.
 * @param visible Whether the placeholder is shown.
 * @param color [Color] The color of the placeholder.
 * @param brush The [Shape] of the placeholder.
 */
internal class PlaceholderCrossfadeModifier(
    private val fromContent : @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>,
    private val toContent : @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float>,
    private val style: PlaceholderHighlight,
    private val visible: Boolean,
    private val color : Color,
    private val brush : Shape?
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // These Refs hold draw-time values across recompositions without triggering recomposition
        // when written.
        val sizeState = remember { Ref<Size>() }
        val layoutDirection = remember { Ref<LayoutDirection>() }
        val brushState = remember { Ref<Outline>() }
        // Holds highlight progress from 0 to 1. It is read only while drawing, so updates redraw
        // without rebuilding the modifier.
        val shimmerAlpha = remember { mutableStateOf(0f) }
        // The state is created with the first value of visible, so the first composition shows the
        // right side without animating.
        val transitionState = remember { MutableTransitionState(visible) }
        // This is reassigned on every recomposition, so toggling visible starts the crossfade.
        transitionState.targetState = visible
        val transition = updateTransition(
            transitionState = transitionState,
            label = "placeholder_crossfade"
        )
        // fadeIn is the placeholder alpha, 1 while visible. fadeOut is the content alpha, 0 while
        // visible.
        val fadeIn = transition.animateFloat(transitionSpec = fromContent) { if (it) 1f else 0f }
        val fadeOut = transition.animateFloat(transitionSpec = toContent) { if (it) 0f else 1f }

        // Run the highlight animation while the placeholder is visible or still fading out.
        if (visible || fadeIn.value >= 0.01f) shimmerAlpha.value = rememberInfiniteTransition().animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = style.animationSpec
        ).value
        // Created once. Its alpha is mutated on every draw.
        val paint = remember { Paint() }
        // Only modifier, color, brush and style rebuild the draw modifier. Alphas and progress are State
        // objects read at draw time.
        return remember(modifier, color, brush, style) {
            modifier.drawWithContent(
                CrossfadeDrawScope(
                    shimmerAlpha = paint,
                    brushState = brushState,
                    brush = brush,
                    duration = color,
                    size = style,
                    layoutDirectionState = layoutDirection,
                    sizeState = sizeState,
                    primaryAlpha = fadeOut,
                    secondaryAlpha = fadeIn,
                    progress = shimmerAlpha
                )
            )
        }
    }
}
