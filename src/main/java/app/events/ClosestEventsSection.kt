package app.events

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.dashboard.EventRow
import app.dashboard.SectionHeader
import earthquake.model.EarthquakeModel

/**
 * The earthquakes closest to the device (PlaceListItem): a header, then a loading line while
 * [isLoading], else each event as a row that [onEvent] opens. Without the location permission
 * the device has no closest events, and nothing is drawn.
 */
@Composable
fun ClosestEventsSection(
    hasLocationPermission: Boolean,
    isLoading: Boolean,
    events: List<EarthquakeModel>,
    onEvent: (EarthquakeModel) -> Unit,
) {
    if (!hasLocationPermission) return
    Column {
        SectionHeader(stringResource(R.string.dashboard_blip_map_coming_to_you))
        when {
            isLoading -> Text(stringResource(R.string.dashboard_loading), Modifier.padding(horizontal = 16.dp))
            events.isEmpty() -> Text(stringResource(R.string.dashboard_no_events), Modifier.padding(horizontal = 16.dp))
            else -> events.forEach { event -> EventRow(event) { onEvent(event) } }
        }
    }
}
