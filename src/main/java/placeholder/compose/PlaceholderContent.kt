/*
 * Picks the animation spec for a crossfade segment by kind. START, END and any other kind all
 * yield a spring with default settings, whatever the segment.
 */
package placeholder.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

class PlaceholderContent(private val kind: Int) {
    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Float> =
        when (kind) {
            0 -> spring()
            else -> spring()
        }

    companion object {
        val START = PlaceholderContent(0)
        val END = PlaceholderContent(1)
    }
}
