package app.earthquake.map

/**
 * Loads user preferences (unit of measure, remote model) and fetches events if empty.
 */
suspend fun MapViewModel.loadUnitOfMeasure() {
    val userPreferenceModel =
        userPreferenceManager.get()
    setState {
        (this as MapUiState).copy(
            unitOfMeasure = userPreferenceModel.unitOfMeasure,
            appRemoteModel = appRemoteSettingsInteractor.getAppRemoteModel()
        )
    }
    // Runs after the state update, so it sees the new unit and remote model.
    fetchEventsIfEmpty()
}
