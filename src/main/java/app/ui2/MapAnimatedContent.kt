/*
 * Renders the earthquake card list inside an animated visibility scope, passing the view model,
 * list state, locations and optional dismiss callback straight through and taking only the unit of
 * measure from the map UI state.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import earthquake.model.EarthquakeModel

@Composable
fun AnimatedVisibilityScope.MapAnimatedContent(
    eventSink: MapViewModel,
    mapUiState: MapUiState,
    controller: LazyListState,
    locations: List<EarthquakeModel>,
    onDismiss: (() -> Unit)?
) {
    val unitOfMeasure = mapUiState.unitOfMeasure
    EarthquakeCardList(
        eventSink,
        unitOfMeasure,
        controller,
        locations,
        onDismiss
    )
}
