package cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

// The notification settings' card pieces in compiled form (explicit composer), as
// NotificationSettingsScreen and AlertToggleSection call them.
object ElevatedCardScope {
    /** The placeholder shown while the preferences load: a progress indicator. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ActionButton(changed: Int, composer: Composer) {
        val content: @Composable () -> Unit = {
            Box(Modifier.fillMaxWidth().padding(LocalThemeColors.spacing.current.space24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * A settings row: [label] (a ColumnScope content: title and description) fills the width,
     * [trailing] (a RowScope content: the switch) sits at the end.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ContainerSection(modifier: Modifier?, label: ComposableLambda, trailing: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        val content: @Composable () -> Unit = {
            val spacing = LocalThemeColors.spacing.current
            Row(
                (modifier ?: Modifier).fillMaxWidth().padding(horizontal = spacing.itemPadding.dp, vertical = spacing.space8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) { label(this, currentComposer, 0) }
                trailing(this, currentComposer, 0)
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
