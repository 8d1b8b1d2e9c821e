/*
 * Lays out a full-width row padded by the theme's space12 step, with its children centred
 * vertically. Spacers gives a fixed vertical gap from the same spacing scale.
 */
package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** A selectable card: its content fills the row, the trailing content sits at the end. */
@Composable
fun OptionCard(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
    trailingContent: @Composable () -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(LocalThemeColors.spacing.current.space12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight-1 inner row takes all the width the trailing content leaves, so long content
        // wraps instead of pushing the trailing content out of the row.
        Row(Modifier.weight(1f)) { content() }
        // The trailing content is measured at its own size, after the weighted row in reading
        // order.
        trailingContent()
    }
}

/** Vertical gaps of the spacing scale. */
object Spacers {
    @Composable
    fun Medium() {
        Spacer(Modifier.height(LocalThemeColors.spacing.current.space16.dp))
    }
}
