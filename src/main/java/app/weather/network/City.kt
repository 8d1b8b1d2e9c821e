/*
 * Describes the city of a forecast for kotlinx serialization; every field, including Coord's
 * latitude and longitude, is nullable with a null default, so absent keys decode.
 */
package app.weather.network

import kotlinx.serialization.Serializable

/** The place a forecast is for. */
@Serializable
data class City(
    val id: Int? = null,
    val name: String? = null,
    val coord: Coord? = null,
    val country: String? = null,
    val population: Int? = null,
    val timezone: Int? = null,
    val sunrise: Long? = null,
    val sunset: Long? = null,
) {
    @Serializable
    data class Coord(
        val lat: Double? = null,
        val lon: Double? = null,
    )
}
