package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.paywall.AppComposables
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.tellus.R

/** The immersive toggle's icon: on or off as [isImmersiveMode], tinted secondary (IconSwitchLambda's drawing). */
@Composable
internal fun ImmersiveModeIcon(isImmersiveMode: MutableState<Boolean>) {
    val iconId = if (isImmersiveMode.value) R.drawable.ic_toggle_on else R.drawable.ic_toggle_off
    AppComposables.shared.drawResourceImage(
        resId = iconId,
        tint = Color(LocalThemeColors.current.secondary.toULong()),
        description = "Immersive mode",
    )
}

/** The top bar's action button icon: the close mark tinted secondary (IconContentLambda variant 0). */
@Composable
internal fun ActionButtonIcon() {
    AppComposables.shared.drawResourceImage(
        resId = R.drawable.ic_close,
        tint = Color(LocalThemeColors.current.secondary.toULong()),
        description = "Close",
    )
}
