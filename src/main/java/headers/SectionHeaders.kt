package headers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalThemeColors

// A settings section's header in compiled form (explicit composer), as NotificationSettingsScreen
// calls it.
object SectionHeaders {
    /** [text] in [color], in the theme's section style. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun drawAppImage(changed: Int, defaults: Int, composer: Composer, modifier: Modifier, color: Color, text: String) {
        val content: @Composable () -> Unit = {
            Text(text = text, modifier = modifier, color = color, style = LocalThemeColors.typography.current.section)
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
