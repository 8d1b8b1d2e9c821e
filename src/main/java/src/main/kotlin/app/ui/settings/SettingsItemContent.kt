/*
 * Draws one row of a lazy list of earthquake models. In free mode the row may first show an
 * inserted block. The item is drawn inside a clickable wrapper with vertical padding from the
 * theme, and a spacer follows the final row.
 */
package app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.dashboard.DashboardViewModel
import app.insert.ListInsert
import app.onboarding.ui.ViewDragCallback
import app.paywall.SpacerDefaults
import app.theme.LocalThemeColors
import app.dashboard.EarthquakeListItemLambda
import app.dashboard.ComposedClickable
import app.preferences.PreferenceStore
import earthquake.model.EarthquakeModel

@Composable
fun LazyItemScope.SettingsItemContent(
    index: Int,
    items: List<EarthquakeModel>,
    isFreeMode: Boolean,
    itemList: List<EarthquakeModel>,
    lazyValue: Lazy<ListInsert>,
    navigation: DashboardViewModel,
    actionsHandler: PreferenceStore
) {
    // This throws if index is out of range; the caller passes the itemsIndexed index for this same
    // list.
    val item = items[index]
    // In free mode every eighth row is preceded by the inserted content.
    if (index % 8 == 0 && isFreeMode) {
        // The Lazy is only resolved here, so outside free mode this function never creates the
        // insert.
        lazyValue.value.Content()
    }
    val spacing = LocalThemeColors.current
    ViewDragCallback.initialized(
        modifier = Modifier.padding(
            vertical = spacing.space2,
        ).composed { ComposedClickable(navigation, item) }
    ) {
        EarthquakeListItemLambda(item, actionsHandler)
    }
    // This checks itemList rather than items; the caller passes the same list for both, so the
    // spacer lands after the last row.
    if (index == itemList.size - 1) {
        SpacerDefaults.vertical()
    }
}
