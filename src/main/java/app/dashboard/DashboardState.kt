package app.dashboard

import app.compose.MapUiState
import app.model.AppRemoteModel
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

/**
 * Each DashboardViewItem has its own isLoading flag, separate from loading. DashboardScreen checks
 * both kinds of flag.
 */
data class DashboardState(
        val closestEvents: DashboardViewItem,
        val customLocationEvents: Map<TellusLocation, DashboardViewItem>,
        val worldEvents: DashboardViewItem,
        val forecastWeatherModels: DashboardViewItem,
        val loading: Boolean,
        val refreshing: Boolean,
        val userLocation: TellusLocation?,
        /** The saved places; null until they are first read. */
        val locations: List<TellusLocation>?,
        val lastEventNotified: EarthquakeModel? = null,
        val userPreferenceModel: UserPreferenceModel,
        /** Whether the app may post notifications, as last read on resume (NotificationPermissionChanged). */
        val hasNotificationPermission: Boolean = true,
        val appRemoteModel: AppRemoteModel
) : MapUiState {
    /** No location is known, so nothing can be loaded. */
    val isLocationNull: Boolean
        get() = userLocation == null

    /** A location is known but none of its sections could be loaded. */
    val isLocationUnavailable: Boolean
        get() = userLocation != null && closestEvents.hasError && worldEvents.hasError && forecastWeatherModels.hasError
}
