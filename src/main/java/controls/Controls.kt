package controls

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalThemeColors

// The settings switch in compiled form (explicit composer), as AlertToggleSection and
// MagnitudeFilterToggle call it. It is the switch h9's ThemedSurface draws (same colours).
object Controls {
    /** A switch showing [checked]; a change goes to [onCheckedChange]. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ThemedSurface(modifier: Modifier?, checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            val designColors = LocalThemeColors.current
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = modifier ?: Modifier,
                enabled = true,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color(designColors.backgroundPrimary.toULong()),
                    checkedTrackColor = Color(designColors.bodyText.toULong()),
                    checkedBorderColor = Color(designColors.backgroundPrimary.toULong()),
                    uncheckedThumbColor = Color(designColors.backgroundPrimary.toULong()),
                    uncheckedBorderColor = Color(designColors.backgroundPrimary.toULong()),
                    uncheckedTrackColor = Color(designColors.uncheckedSwitch.toULong()),
                ),
            )
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
