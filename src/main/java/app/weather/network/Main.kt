/*
 * Holds the values decoded under a forecast's main key; all eight properties are nullable and
 * default to null.
 */
package app.weather.network

import kotlinx.serialization.Serializable

@Serializable
data class Main(
    val feels_like: Double? = null,
    val grnd_level: Int? = null,
    val humidity: Int? = null,
    val pressure: Int? = null,
    val sea_level: Int? = null,
    val temp: Double? = null,
    val temp_max: Double? = null,
    val temp_min: Double? = null,
)
