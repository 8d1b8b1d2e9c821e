/*
 * Draws a centered sheet card with a title, a message and one button, using the theme's spacing
 * and text styles; the button only forwards its click to onTap.
 */
package app.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A sheet card: title, text and one button, above the bottom inset of [navigator]. */
@Composable
fun CardFooter(navigator: PaddingValues, title: String, text: String, buttonText: String, onTap: () -> Unit) {
    val spacing = LocalThemeColors.spacing.current
    // The bottom inset from the padding values is applied first and the screen padding inside it,
    // so the card clears the inset and still keeps its own margin on every side.
    Column(
        Modifier.fillMaxWidth().padding(bottom = navigator.calculateBottomPadding()).padding(spacing.screenPadding.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = LocalThemeColors.typography.current.title)
        Text(text, Modifier.padding(vertical = spacing.medium.dp), style = LocalThemeColors.typography.current.plain)
        Button(onClick = onTap) { Text(buttonText) }
    }
}
