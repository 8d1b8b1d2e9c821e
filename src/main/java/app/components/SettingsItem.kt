/*
 * Draws one settings row: the title in the theme's title color, and the value in the color the
 * caller passes, both in the large body style.
 */
package app.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalThemeColors

/** A settings value row: [title] on the left, [value] in [valueColor] at the end. */
@Composable
fun SettingsItem(title: String, value: String, valueColor: Color) {
    val colors = LocalThemeColors.current
    Row(Modifier.fillMaxWidth()) {
        // Weight 1f gives the title the width the value leaves, which pushes the value to the
        // row's end.
        Text(title, Modifier.weight(1f), color = Color(colors.titleText.toULong()), style = LocalThemeColors.typography.current.bodyLarge)
        Text(value, color = valueColor, style = LocalThemeColors.typography.current.bodyLarge)
    }
}
