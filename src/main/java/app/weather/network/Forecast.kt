/*
 * Holds one forecast entry as a serializable data class. Every property is nullable and defaults
 * to null, so a missing key leaves that property null. The companion keeps the runtime-built
 * weather list serializer at element index 2.
 */
package app.weather.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class Forecast(
    val dt: Long? = null,
    val main: Main? = null,
    val weather: List<Weather>? = null,
    val clouds: Clouds? = null,
    val wind: Wind? = null,
    val visibility: Int? = null,
    @SerialName("pop")
    val precipitationProbability: Double? = null,
    val sys: Sys? = null,
    val rain: Rain? = null,
    val snow: Snow? = null,
    val dt_txt: String? = null,
) {
    companion object {
        // serializers by element index for the elements that need one built at runtime
        val fieldSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, ListSerializer(Weather.serializer()), null, null, null, null, null, null, null, null)
    }
}
