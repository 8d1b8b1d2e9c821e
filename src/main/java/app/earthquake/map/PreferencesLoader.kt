/*
 * Emits the stored user preferences as a Filters state, then an event to show the sheet.
 */
package app.earthquake.map

suspend fun loadPreferences(viewModel: MapViewModel) {
    val userPrefs = viewModel.userPreferenceManager.get()
    val currentState = viewModel.flow.value

    viewModel.emitState(Filters(userPrefs))

    viewModel.emitEvent(MapAction.ShowSheet)
}
