/*
 * Lays out one settings line: the title takes all the width the control leaves, so the control
 * given as content sits at the row's end, both centred vertically with 16 dp of side padding.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A settings row: the [title] (a string resource) and, at its end, the row's control. */
@Composable
fun SettingsRow(title: Int, content: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The colour is the theme's titleText Long, read as the packed ULong bits of a Color;
        // outside AppTheme that is Color.Unspecified.
        Text(stringResource(title), Modifier.weight(1f), color = Color(LocalThemeColors.current.titleText.toULong()))
        content()
    }
}
