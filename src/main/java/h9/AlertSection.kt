package h9

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/**
 * A card holding one settings section's rows; [content] is a ColumnScope content (a composable lambda). Compiled form
 * (explicit composer), as NotificationSettingsScreen calls it.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun AlertSection(content: ComposableLambda, composer: Composer, changed: Int) {
    val section: @Composable () -> Unit = {
        val spacing = LocalThemeColors.spacing.current
        ElevatedCard(Modifier.fillMaxWidth().padding(vertical = spacing.space8.dp)) {
            content(this, currentComposer, 0)
        }
    }
    (section as (Composer, Int) -> Unit).invoke(composer, 0)
}
