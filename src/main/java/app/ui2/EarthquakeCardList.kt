package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.earthquake.map.MapViewModel
import app.ui.filter.FilterRowContent
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import earthquake.model.EarthquakeModel

/**
 * The snapping row of event cards under the map: magnitude and place; a tap opens the event's
 * detail sheet (InitAction, in MeasureItemContent).
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun EarthquakeCardList(
    eventSink: MapViewModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    controller: LazyListState,
    locations: List<EarthquakeModel>,
    onDismiss: (() -> Unit)?,
) {
    LazyRow(
        state = controller,
        flingBehavior = rememberSnapperFlingBehavior(controller),
        contentPadding = PaddingValues(16.dp),
    ) {
        // The cards: FilterRowContent kind 1 (MeasureItemContent per event).
        FilterRowContent(locations, unitOfMeasure, onDismiss, eventSink).invoke(this)
    }
}
