/*
 * Adds a place to the saved selection in user preferences and writes the updated copy back. It
 * then resolves the current location again, passing false and the intent's permission flag.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.id

class SavePlaceAction(private val viewModel: DashboardViewModel,  private val action: DashboardIntent.AddLocation) {


    suspend operator fun invoke() {
        with(viewModel) {
            val preferences = userPreferenceManager.get()
            val places = preferences.dashboardPreference.selectedPlaces.toMutableMap()
            // A place whose id is already saved keeps its existing entry. The intent's location
            // does not replace it.
            places.putIfAbsent(action.tellusLocation.id(), action.tellusLocation)
            userPreferenceManager.update(
                preferences.copy(
                    dashboardPreference = preferences.dashboardPreference.copy(
                        selectedPlaces = places
                    )
                )
            )
            resolveLocation(locationInteractor.getLocation(), false, action.hasLocationPermissionGranted)
        }
    }
}
