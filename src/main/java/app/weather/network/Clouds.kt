package app.weather.network

import kotlinx.serialization.Serializable

/** Cloudiness of a forecast step, in percent. */
@Serializable
data class Clouds(
    val all: Int? = null,
)
