/*
 * Draws a full-width sheet body on the theme's primary background, padded by the theme's screen
 * padding. It shows a titled terms heading, the terms page address as plain text and an OK button.
 * Tapping the button only calls onDismiss, so hiding the sheet is left to whoever shows it.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalThemeColors

/** The terms sheet's body: the terms of use with their page's address, and a button that closes it. */
@Composable
fun DismissibleSheetContent(onDismiss: () -> Unit) {
    val spacing = LocalThemeColors.spacing.current
    // The theme stores its colour as a packed Long, which is read bit for bit through toULong.
    Surface(Modifier.fillMaxWidth(), color = Color(LocalThemeColors.current.backgroundPrimary.toULong())) {
        Column(Modifier.padding(spacing.screenPadding.dp)) {
            Text(stringResource(R.string.settings_terms_of_use), style = LocalThemeColors.typography.current.title)
            // The address is only displayed; nothing here opens it.
            Text(stringResource(R.string.settings_tems_of_use_url))
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        }
    }
}
