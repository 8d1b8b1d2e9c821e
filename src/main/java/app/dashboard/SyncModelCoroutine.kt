/*
 * Suspend action that loads the forecast for one location using the preferences read at the start
 * of the refresh.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel

internal class SyncModelCoroutine(
    private val viewModel: DashboardViewModel,
    private val location: TellusLocation,
    private val model: UserPreferenceModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.loadForecast(
            location = location,
            preferences = model
        )
    }
}
