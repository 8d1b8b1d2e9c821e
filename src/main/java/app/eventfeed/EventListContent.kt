package app.eventfeed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads.BannerProvider
import app.dashboard.DashboardViewModel
import app.dashboard.EventRow
import app.dashboard.ShowEarthquakeDetailEvent
import earthquake.model.EarthquakeModel
import org.koin.compose.koinInject

/**
 * The event list sheet: one row per event, a tap opens its detail. With showAds, the list's ad
 * (the banner, which shows nothing for a premium user) comes before every eighth row, from the
 * first, as the first-commit rows (SettingsItemContent) insert it.
 */
@Composable
fun EventListContent(navigator: PaddingValues, eventModel: List<EarthquakeModel>, viewModel: DashboardViewModel, showAds: Boolean) {
    val bannerProvider: BannerProvider = koinInject()
    LazyColumn(Modifier.padding(bottom = navigator.calculateBottomPadding())) {
        itemsIndexed(eventModel) { index, event ->
            if (showAds && index % 8 == 0) bannerProvider.Banner()
            EventRow(event) { viewModel.sendEvent(ShowEarthquakeDetailEvent(event)) }
        }
    }
}
