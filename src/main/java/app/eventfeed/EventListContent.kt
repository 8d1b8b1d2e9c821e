package app.eventfeed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dashboard.DashboardViewModel
import app.dashboard.EventRow
import app.dashboard.ShowEarthquakeDetailEvent
import earthquake.model.EarthquakeModel

/**
 * The event list sheet: one row per event, a tap opens its detail. showAds asks for the list's ad
 * inserts, which the first-commit rows (SettingsItemContent) draw; these rows have none.
 */
@Composable
fun EventListContent(navigator: PaddingValues, eventModel: List<EarthquakeModel>, viewModel: DashboardViewModel, showAds: Boolean) {
    LazyColumn(Modifier.padding(bottom = navigator.calculateBottomPadding())) {
        items(eventModel) { event -> EventRow(event) { viewModel.sendEvent(ShowEarthquakeDetailEvent(event)) } }
    }
}
