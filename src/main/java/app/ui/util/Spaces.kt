package app.ui.util

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Empty space of a given size in dp, along one axis (as the theme spacers app.paywall.Spacer draw it). */
object Spaces {
    /** Empty space [dp] tall. */
    @JvmStatic
    @Composable
    fun verticalSpace(dp: Float) = Spacer(Modifier.height(dp.dp))

    /** Empty space [dp] wide. */
    @JvmStatic
    @Composable
    fun horizontalSpace(dp: Float) = Spacer(Modifier.width(dp.dp))
}
