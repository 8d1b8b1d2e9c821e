/*
 * Suspends while the view model's location interactor requests location updates.
 */
package app.dashboard

class RefreshDataAction(private val viewModel: DashboardViewModel) {


    suspend operator fun invoke() {
        viewModel.locationInteractor.requestLocationUpdates()
    }
}
