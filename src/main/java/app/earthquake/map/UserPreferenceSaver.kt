/*
 * Applies filter choices: saves the new map preference, refetches earthquakes for the current
 * location, then hides the sheet.
 */
package app.earthquake.map

suspend fun savePreferenceFilters(viewModel: MapViewModel, event: MapAction) {
    val currentPreferences = viewModel.userPreferenceManager.get()
    // The action must be OnApplyFilters; any other type throws ClassCastException.
    val event = event as OnApplyFilters

    val updatedPreference = currentPreferences.copy(mapPreference = event.mapPreference)

    viewModel.userPreferenceManager.save(updatedPreference)

    viewModel.fetchEarthquakes(viewModel.locationInteractor.getLocation())

    viewModel.emitEvent(MapAction.HideSheet)
}
