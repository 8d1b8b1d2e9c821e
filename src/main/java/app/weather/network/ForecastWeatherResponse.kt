package app.weather.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class ForecastWeatherResponse(
    val cod: Int? = null,
    val message: Int? = null,
    val cnt: Int? = null,
    @SerialName("list")
    val forecasts: List<Forecast>? = null,
    val city: City? = null
) {
    /**
     * Slot 3 holds ListSerializer(Forecast.serializer()). The array keeps one slot per descriptor
     * element, five in all.
     */
    companion object {
        // serializers by element index for the elements that need one built at runtime
        val fieldSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, ListSerializer(Forecast.serializer()), null)
    }
}
