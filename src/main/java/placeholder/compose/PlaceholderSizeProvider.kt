/*
 * Supplies the repeating spec for the highlight progress by kind. SMALL (kind 0) waits 200 ms,
 * runs for 600 ms and plays back in reverse. LARGE and any other kind wait 200 ms, run for 1700 ms
 * and restart from the beginning each cycle.
 */
package placeholder.compose

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

class PlaceholderSizeProvider(private val kind: Int) : () -> InfiniteRepeatableSpec<Float> {
    override fun invoke(): InfiniteRepeatableSpec<Float> =
        when (kind) {
            0 -> infiniteRepeatable(
                animation = tween(durationMillis = 600, delayMillis = 200),
                repeatMode = RepeatMode.Reverse
            )
            else -> infiniteRepeatable(
                animation = tween(durationMillis = 1700, delayMillis = 200),
                repeatMode = RepeatMode.Restart
            )
        }

    companion object {
        val SMALL = PlaceholderSizeProvider(0)
        val LARGE = PlaceholderSizeProvider(1)
    }
}
