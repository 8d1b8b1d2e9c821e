/*
 * Reads a location; when it is non-null, records it in state and emits an event moving the map
 * there.
 */
package app.earthquake.map

suspend fun updateLocation(viewModel: MapViewModel) {
    val location = viewModel.locationInteractor.getLocation()

    location?.let {
        val updatedState = viewModel.getState().copy(
            userLocation = it
        )
        viewModel.setState(updatedState)

        viewModel.emitEvent(MoveMapToLocation(it))
    }
}
