/*
 * Adds rows to a LazyListScope. settingsItems emits one SettingsItemContent per earthquake model.
 * preferenceItems emits one preference row per model, passing along the nullable user preferences
 * and the navigation callback, and ends with a footer in free mode.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.dashboard.DashboardViewModel
import app.insert.ListInsert
import app.paywall.ModifierLambda2
import app.paywall.PreferenceItemLambda
import app.preferences.PreferenceStore
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

fun LazyListScope.settingsItems(
    settings: List<EarthquakeModel>,
    isFreeMode: Boolean,
    lazyValue: Lazy<ListInsert>,
    viewModel: DashboardViewModel,
    preferenceStore: PreferenceStore
) {
    // The settings list is passed as both items and itemList, so the last-row check compares
    // against the same size as the row index.
    itemsIndexed(items = settings) { index, _ ->
        SettingsItemContent(
            index, settings, isFreeMode, settings, lazyValue, viewModel, preferenceStore
        )
    }
}

fun LazyListScope.preferenceItems(
    userPreferences: UserPreferenceModel?,
    onNavigateToPreference: (String) -> Unit,
    isFreeMode: Boolean,
    preferences: List<EarthquakeModel>,
    footer: () -> Unit
) {
    itemsIndexed(items = preferences) { _, item ->
        PreferenceItemLambda(item, userPreferences, onNavigateToPreference)
    }
    // The footer is appended after every preference row; if the list is empty, it is the only
    // item.
    if (isFreeMode) {
        item {
            ModifierLambda2(footer)
        }
    }
}
