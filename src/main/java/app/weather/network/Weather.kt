package app.weather.network

import kotlinx.serialization.Serializable

/** One weather condition of a forecast step: condition id, group, text and icon code. */
@Serializable
data class Weather(
    val id: Int? = null,
    val main: String? = null,
    val description: String? = null,
    val icon: String? = null,
)
