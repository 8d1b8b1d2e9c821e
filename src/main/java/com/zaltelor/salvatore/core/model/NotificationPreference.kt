/*
 * Holds a user's notification settings as one serializable value. Every field has a default, so
 * when stored data lacks a field, decoding falls back to the value given here.
 */
package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NotificationPreference(
    val isNotificationsEnabled: Boolean = true,
    val notificationProvider: EventProvider = EventProvider.emsc,
    val hasMinMagnitude: Boolean = true,
    val minMagnitude: Double = 3.0,
    val hasDistanceFilter: Boolean = true,
    val maxDistance: Int = 500,
    val isEarthquakeAlertEnabled: Boolean = false,
    val isTsunamiAlertEnabled: Boolean = false,
    val isWeatherAlertEnabled: Boolean = false,
    val isDogWhistleEnabled: Boolean = false
) {
    @Serializable
    @Keep
    enum class EventProvider {
        /**
         * Constants serialize by name, so renaming one changes the stored form.
         */
        ingv,
        usgs,
        emsc,
    }
}
