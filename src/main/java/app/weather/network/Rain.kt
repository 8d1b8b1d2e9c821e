package app.weather.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Rain volume of the last 3 hours, in mm. */
@Serializable
data class Rain(
    @SerialName("3h")
    val threeHours: Double? = null,
)
