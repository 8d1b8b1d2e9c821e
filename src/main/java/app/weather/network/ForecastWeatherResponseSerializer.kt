/*
 * Encodes and decodes a ForecastWeatherResponse by hand with a five-element descriptor: cod,
 * message and cnt as integers, list as the forecast list, and city. serialize writes each element
 * in index order and omits a null one unless the format asks for defaults. deserialize collects
 * elements in whatever order they arrive and returns the response when the decoder reports the
 * end. Element 3 uses the list serializer kept in ForecastWeatherResponse.fieldSerializers, built
 * from Forecast.serializer(), so the descriptor, childSerializers and both methods must use the
 * same index for each field.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.network

import app.ui.util.AppContextProvider
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ForecastWeatherResponseSerializer : GeneratedSerializer<ForecastWeatherResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.example.sharedmodule.weather.model.networkmodel.ForecastWeatherResponse", ForecastWeatherResponseSerializer, 5).apply {
            addElement("cod", true)
            addElement("message", true)
            addElement("cnt", true)
            addElement("list", true)
            addElement("city", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order follows descriptor indices 0 to 4. The !! holds because slot 3 is the only
        // non-null entry among the five slots of ForecastWeatherResponse.fieldSerializers.
        return arrayOf(AppContextProvider.nullable(IntSerializer), AppContextProvider.nullable(IntSerializer), AppContextProvider.nullable(IntSerializer), AppContextProvider.nullable(ForecastWeatherResponse.fieldSerializers[3]!!), AppContextProvider.nullable(CitySerializer))
    }

    override fun serialize(encoder: Encoder, value: ForecastWeatherResponse) {
        val serialDesc: SerialDescriptor = descriptor
        // Encoder -> CompositeEncoder
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)

        val fieldSerializers = ForecastWeatherResponse.fieldSerializers
        // make sure we do not encode if value == default
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.cod != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, IntSerializer, value.cod)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.message != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer, value.message)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.cnt != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer, value.cnt)
        }
        // For example, forecasts set to an empty list is non-null, so it is written as an empty
        // list; only null is skipped when defaults are not encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.forecasts != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, fieldSerializers[3] as KSerializer<List<Forecast>>, value.forecasts)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.city != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, CitySerializer, value.city)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ForecastWeatherResponse {
        val serialDesc = descriptor
        // Decoder -> CompositeDecoder
        val input = decoder.beginStructure(serialDesc)
        // if missing field use default
        var cod: Int? = null
        var message: Int? = null
        var cnt: Int? = null
        var forecasts: List<Forecast>? = null
        var city: City? = null
        val fieldSerializers = ForecastWeatherResponse.fieldSerializers

        while (true) {
            // The loop ends only through the DECODE_DONE return or through the
            // UnknownFieldException thrown for an index outside 0..4.
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    // endStructure precedes building the result. Input with none of the five keys
                    // returns a response with every property null.
                    input.endStructure(serialDesc)
                    // Arguments are positional and must follow the constructor order cod, message,
                    // cnt, forecasts, city. cod, message and cnt are all Int?, so reordering
                    // either side would swap values without a compile error.
                    return ForecastWeatherResponse(
                        cod,
                        message,
                        cnt,
                        forecasts,
                        city
                    )
                }
                0 -> {
                    cod = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 0,
                        deserializer = IntSerializer,
                        previousValue = cod
                    )
                }
                1 -> {
                    message = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = IntSerializer,
                        previousValue = message
                    )
                }
                2 -> {
                    cnt = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 2,
                        deserializer = IntSerializer,
                        previousValue = cnt
                    )
                }

                3 -> {
                    // The cast matches the serializer stored in slot 3. Passing forecasts as
                    // previousValue hands any list already read for a repeated list key back to
                    // the decoder.
                    forecasts = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 3,
                        deserializer = fieldSerializers[3] as KSerializer<List<Forecast>>,
                        previousValue = forecasts
                    )
                }

                4 -> {
                    city = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = CitySerializer,
                        previousValue = city
                    ) // city
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
