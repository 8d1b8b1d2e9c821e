/*
 * Draws a full-width text header for a list section. It uses theme colours, with an opaque
 * page-coloured background.
 */
package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A list section's header, drawn over the page background so it can stay pinned. */
@Composable
fun SectionHeader(label: String) {
    val spacing = LocalThemeColors.spacing.current
    val colors = LocalThemeColors.colors.current
    // Background comes before padding, so the page colour also covers the padded band. When the
    // header is pinned, rows scrolling underneath cannot show through.
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(colors.backgroundPrimary.toULong()))
            .padding(vertical = spacing.space8.dp),
        color = Color(colors.sectionHeader.toULong())
    )
}
