package app.map.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

// A confirmation body (moved here from MapUtils.kt's compiled form, called ConfirmationDialog by
// its restart lambda PreferenceScreenRenderer): a centred title and description above a confirm
// button and an outlined cancel button, each 70% wide.

@Composable
fun ConfirmationContent(
    contentPadding: PaddingValues,
    title: String,
    description: String,
    actionConfirmText: String,
    actionCancelText: String,
    onConfirmActionTap: () -> Unit,
    onCancelActionTap: () -> Unit,
) {
    val colors = LocalThemeColors.current
    val spacing = LocalThemeColors.spacing.current
    val typography = LocalThemeColors.typography.current
    Column(
        Modifier.padding(contentPadding).fillMaxWidth().padding(spacing.space16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = Color(colors.titleText.toULong()), textAlign = TextAlign.Center, style = typography.title)
        Spacer(Modifier.height(spacing.space6.dp))
        Text(description, color = Color(colors.bodyText.toULong()), textAlign = TextAlign.Center, style = typography.plain)
        Spacer(Modifier.height(spacing.space16.dp))
        Button(
            onClick = onConfirmActionTap,
            modifier = Modifier.fillMaxWidth(0.7f).height(56.dp).padding(vertical = spacing.space6.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(colors.accent.toULong())),
        ) {
            Text(actionConfirmText)
        }
        Spacer(Modifier.height(spacing.space6.dp))
        OutlinedButton(
            onClick = onCancelActionTap,
            modifier = Modifier.fillMaxWidth(0.7f).padding(vertical = spacing.space6.dp),
            border = BorderStroke(1.dp, Color(colors.bodyText.toULong())),
        ) {
            Text(actionCancelText)
        }
        Spacer(Modifier.height(spacing.space16.dp))
    }
}
