/*
 * Holds the user's saved settings as one serializable value, where every property has a default so
 * a stored record missing some fields still decodes into a complete model.
 */
package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import earthquake.model.EarthquakeModel
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserPreferenceModel(
    val country: Country? = null,
    val isDebugNotificationsEnabled: Boolean = false,
    val mapPreference: MapPreference = MapPreference(),
    val dashboardPreference: DashboardPreference = DashboardPreference(),
    val firstOnBoardingCompleted: Boolean = false,
    val notificationPreference: NotificationPreference = NotificationPreference(),
    val lastEventNotified: EarthquakeModel? = null,
    val unitOfMeasure: UnitOfMeasure = UnitOfMeasure.metric,
    val userActionCount: Int = 0,
) {
    @Serializable
    @Keep
    enum class UnitOfMeasure {
        /**
         * Constants serialize by name, so renaming one would stop stored values from decoding.
         */
        metric, imperial
    }
}
