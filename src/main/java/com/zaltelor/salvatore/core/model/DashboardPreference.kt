package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Saved places are keyed by TellusLocation.id().
 */
@Serializable
@Keep
data class DashboardPreference(
    val showWeather: Boolean = false,
    val selectedPlaces: Map<String, TellusLocation> = emptyMap(),
)
