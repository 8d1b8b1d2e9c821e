/*
 * Draws the notification provider card for the settings screen through an explicit Composer. The
 * composable body is cast to its (Composer, Int) form and invoked with the caller's composer. The
 * card's row opens the provider sheet through ProviderSheetClick, which reads and updates a
 * remembered last-click time to space out taps.
 */
package provider

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notification.NotificationViewModel
import app.notification.ProviderNameLabel
import app.paywall.ProviderSheetClick
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.UserPreferenceModel

// The notification provider section in compiled form (explicit composer), as
// NotificationSettingsScreen calls it.
object NotificationProviderSection {
    /**
     * A card with the chosen provider's name; a tap (at most one per 400 ms) opens the provider
     * sheet.
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ProviderSettings(viewModel: NotificationViewModel, preferences: UserPreferenceModel, composer: Composer, changed: Int) {
        // lastClickTime starts at 0 and survives recomposition. The click handler is rebuilt only
        // when the view model changes, so it keeps reading the same time state.
        val content: @Composable () -> Unit = {
            val spacing = LocalThemeColors.spacing.current
            val lastClickTime = remember { mutableStateOf(0L) }
            val onClick = remember(viewModel) { ProviderSheetClick(lastClickTime, viewModel) }
            ElevatedCard(Modifier.fillMaxWidth().padding(vertical = spacing.space8.dp)) {
                // The clickable area spans the whole row, including its vertical padding.
                Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = spacing.space16.dp)) {
                    (ProviderNameLabel(preferences) as @Composable RowScope.() -> Unit)(this)
                }
            }
        }
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
