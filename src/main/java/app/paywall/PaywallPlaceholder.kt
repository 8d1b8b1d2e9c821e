/*
 * Draws a full-width, centered text on a rounded box filled with the theme's map-controls
 * container color and padded by the theme's medium spacing. The caller's modifier comes first in
 * the chain, so a clickable it carries covers the whole padded box.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A boxed hint text in place of content that is not available yet; [modifier] makes it tappable. */
@Composable
fun PaywallPlaceholder(modifier: Modifier, text: String) {
    val colors = LocalThemeColors.current
    val spacing = LocalThemeColors.spacing.current
    // Background comes before padding, so the fill spans the padding area and not only the text.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(Color(colors.mapControlsContainer.toULong()), RoundedCornerShape(spacing.corner.dp))
            .padding(spacing.medium.dp),
        color = Color(colors.bodyText.toULong()),
        textAlign = TextAlign.Center,
        style = LocalThemeColors.typography.current.plain,
    )
}
