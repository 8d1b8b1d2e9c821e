package app.weather.network

import kotlinx.serialization.Serializable

/** Wind of a forecast step: speed, direction in degrees and gusts. */
@Serializable
data class Wind(
    val speed: Double? = null,
    val deg: Int? = null,
    val gust: Double? = null,
)
