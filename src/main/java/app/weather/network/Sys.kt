package app.weather.network

import kotlinx.serialization.Serializable

/** Part of day of a forecast step: "d" or "n". */
@Serializable
data class Sys(
    val pod: String? = null,
)
