package app.earthquake.map

import app.location.LocationEvent
import app.model.AppRemoteModel

/**
 * Collects app-wide remote model updates into screen state.
 */
class UiStateUpdater(
    private val viewModel: MapViewModel,
) : (AppRemoteModel) -> Unit {
    /**
     * Updates state only when the incoming model differs by equality, so repeated identical
     * emissions cause no state change.
     */
    override fun invoke(remoteModel: AppRemoteModel) {
        val model = remoteModel
        val nowState = viewModel.getState() as MapUiState
        if (model != nowState.appRemoteModel) {
            viewModel.setState {
                (this as MapUiState).copy(appRemoteModel = model)
            }
        }
    }
}

/**
 * Loads events for an incoming location event while no earthquakes are shown yet.
 */
class LocationEventHandler(
    private val viewModel: MapViewModel,
) : (LocationEvent) -> Unit {
    override fun invoke(event: LocationEvent) {
        val earthquakeModels = (viewModel.getState() as MapUiState).earthquakeModels
        // Loads only while the list is null or empty; location events after events are shown leave
        // the map unchanged.
        if (earthquakeModels.isNullOrEmpty()) {
            viewModel.handleUserLocation(event.location)
        }
    }
}
