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
        val customLocationEvents: Map<String, TellusLocation>,
        val worldEvents: DashboardViewItem,
        val forecastWeatherModels: DashboardViewItem,
        override val loading: Boolean,
        override val refreshing: Boolean,
        val userLocation: TellusLocation?,
        val lastEventNotified: EarthquakeModel?,
        val userPreferenceModel: UserPreferenceModel,
        val appRemoteModel: AppRemoteModel
) : MapUiState
