/*
 * Draws a full-width list row with an icon followed by a label. All sizes, gaps and colours come
 * from the theme values in LocalThemeColors.
 */
package app.ui.rows

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A list row: the icon [iconRes], then [text]. */
@Composable
fun LabelText(modifier: Modifier, text: String, iconRes: Int) {
    // Spacing and colours are read from the theme's composition locals, so the row recomposes when
    // they change.
    val spacing = LocalThemeColors.spacing.current
    // Colours are stored as numbers and passed to Color as its packed ULong value.
    val colors = LocalThemeColors.colors.current
    // Vertical centring lines up icon and text. The theme's space12 pads the top and bottom.
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = spacing.space12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services skip the icon, so only the text
        // describes the row.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(spacing.space24.dp),
            tint = Color(colors.iconTint.toULong())
        )
        // The start padding keeps a space16 gap between the icon and the text.
        Text(
            text = text,
            modifier = Modifier.padding(start = spacing.space16.dp),
            color = Color(colors.bodyText.toULong())
        )
    }
}
