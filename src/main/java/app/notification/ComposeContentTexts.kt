package app.notification

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalThemeColors
import java.util.Locale

/** [text] upper-cased in the theme's title style and the packed colour [color] (called from Java). */
@Composable
fun UppercaseTitle(text: String, color: Long) {
    Text(text.uppercase(Locale.ROOT), color = Color(color.toULong()), style = LocalThemeColors.typography.current.title)
}
