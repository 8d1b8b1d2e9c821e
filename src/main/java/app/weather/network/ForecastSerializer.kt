/*
 * Encodes and decodes a Forecast by hand through the kotlinx.serialization structure API, using a
 * descriptor of eleven optional elements whose indices 0 to 10 follow the order of the addElement
 * calls. serialize writes each element in index order and skips a null one unless the format asks
 * for defaults. deserialize reads elements in whatever order the decoder reports them and builds
 * the Forecast after the end signal. The weather list serializer comes from
 * Forecast.fieldSerializers slot 2, so the descriptor, childSerializers and both methods must
 * agree on one index per field.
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [Forecast], laid out the way the serialization plugin generates it.
 * Every element is optional and nullable.
 */
object ForecastSerializer : GeneratedSerializer<Forecast> {
    /**
     * The last argument, 11, is the element count and must equal the number of addElement calls
     * below. Each call takes the next index, so dt is 0 and dt_txt is 10. The second argument true
     * marks the element optional, so input lacking it still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.sharedmodule.weather.model.networkmodel.Forecast", ForecastSerializer, 11).apply {
        addElement("dt", true)
        addElement("main", true)
        addElement("weather", true)
        addElement("clouds", true)
        addElement("wind", true)
        addElement("visibility", true)
        // Element 6 is named pop to match the @SerialName on precipitationProbability, so the wire
        // key stays pop while the Kotlin property keeps its longer name.
        addElement("pop", true)
        addElement("sys", true)
        addElement("rain", true)
        addElement("snow", true)
        addElement("dt_txt", true)
    }

    /**
     * Returns one serializer per element in descriptor index order, each passed through
     * AppContextProvider.nullable. Slot 2 uses !! because Forecast.fieldSerializers holds a
     * serializer only at index 2 and null everywhere else.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            AppContextProvider.nullable(LongSerializer),
            AppContextProvider.nullable(MainSerializer),
            AppContextProvider.nullable(Forecast.fieldSerializers[2]!!), // weather list serializer
            AppContextProvider.nullable(CloudsSerializer),
            AppContextProvider.nullable(WindSerializer),
            AppContextProvider.nullable(IntSerializer),
            AppContextProvider.nullable(DoubleSerializer),
            AppContextProvider.nullable(SysSerializer),
            AppContextProvider.nullable(RainSerializer),
            AppContextProvider.nullable(SnowSerializer),
            AppContextProvider.nullable(StringSerializer),
        )
    }

    override fun serialize(encoder: Encoder, value: Forecast) {
        val serialDesc = descriptor
        // Encoder -> CompositeEncoder
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)

        // Read once so the cast below uses the same list serializer that childSerializers reports
        // for element 2.
        val fieldSerializers = Forecast.fieldSerializers
        // make sure we do not encode if value == default
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.dt != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, LongSerializer, value.dt)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.main != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, MainSerializer, value.main)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.weather != null) {
            // The unchecked cast is needed because fieldSerializers is typed KSerializer<*>?. Slot
            // 2 holds ListSerializer(Weather.serializer()), which matches List<Weather>.
            output.encodeNullableSerializableElement(serialDesc, 2, fieldSerializers[2] as KSerializer<List<Weather>>, value.weather)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.clouds != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, CloudsSerializer, value.clouds)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.wind != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, WindSerializer, value.wind)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.visibility != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, IntSerializer, value.visibility)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.precipitationProbability != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, DoubleSerializer, value.precipitationProbability)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.sys != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, SysSerializer, value.sys)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.rain != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, RainSerializer, value.rain)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.snow != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, SnowSerializer, value.snow)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.dt_txt != null) {
            output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer, value.dt_txt)
        }

        // endStructure must follow the last element so the encoder closes the structure it opened
        // in beginStructure.
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): Forecast {
        val serialDesc = descriptor
        // Decoder -> CompositeDecoder
        val input = decoder.beginStructure(serialDesc)
        // if missing field use default
        var dt: Long? = null
        var main: Main? = null
        var weather: List<Weather>? = null
        var clouds: Clouds? = null
        var wind: Wind? = null
        var visibility: Int? = null
        var precipitationProbability: Double? = null
        var sys: Sys? = null
        var rain: Rain? = null
        var snow: Snow? = null
        var dtTxt: String? = null
        // This is the same slot 2 list serializer that serialize uses, so weather is read with the
        // serializer that wrote it.
        val fieldSerializers = Forecast.fieldSerializers

        var index: Int
        //as we do not know which order the data is coming, it is possible that the data is given
        // in different order respect the data class signature -> iterate over all the fieldOrder
        while (true) {
            // decodeElementIndex returns the index of the next element present in the input, or
            // CompositeDecoder.DECODE_DONE when none remain. A key absent from the input is never
            // returned, so its local keeps null.
            index = input.decodeElementIndex(descriptor = serialDesc)
            // Indices 0 through 10 map one to one onto the locals. Any other index throws
            // UnknownFieldException from the else branch, which ends decoding without a result.
            when (index) {
                // This only leaves the loop; endStructure and construction of the result follow
                // after it.
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // Passing the current local as previousValue hands any value already read for
                    // a repeated key back to the decoder; the returned result then replaces the
                    // local.
                    dt = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 0,
                        deserializer = LongSerializer,
                        previousValue = dt
                    )
                }
                1 -> {
                    main = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = MainSerializer,
                        previousValue = main
                    )
                }
                2 -> {
                    weather = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 2,
                        deserializer = fieldSerializers[2] as KSerializer<List<Weather>>,
                        previousValue = weather
                    )

                }

                3 -> {
                    clouds = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 3,
                        deserializer = CloudsSerializer,
                        previousValue = clouds
                    )
                }

                4 -> {
                    wind = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = WindSerializer,
                        previousValue = wind
                    ) // wind
                }

                5 -> {
                    visibility = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 5,
                        deserializer = IntSerializer,
                        previousValue = visibility
                    )
                }

                6 -> {
                    precipitationProbability = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 6,
                        deserializer = DoubleSerializer,
                        previousValue = precipitationProbability
                    )
                }

                7 -> {
                    sys = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 7,
                        deserializer = SysSerializer,
                        previousValue = sys
                    )
                }

                8 -> {
                    rain = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 8,
                        deserializer = RainSerializer,
                        previousValue = rain
                    )
                }

                9 -> {
                    snow = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 9,
                        deserializer = SnowSerializer,
                        previousValue = snow
                    ) // snow
                }

                10 -> {
                    dtTxt = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 10,
                        deserializer = StringSerializer,
                        previousValue = dtTxt
                    )
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs after DECODE_DONE and before the object is built, so the structure is
        // closed even when every element was missing. In that case the result is a Forecast with
        // all eleven properties null.
        input.endStructure(serialDesc)
        // Named arguments tie each local to its property. dtTxt goes to dt_txt, and
        // precipitationProbability keeps its name even though its key is pop.
        return Forecast(
            dt = dt,
            main = main,
            weather = weather,
            clouds = clouds,
            wind = wind,
            visibility = visibility,
            precipitationProbability = precipitationProbability,
            sys = sys,
            rain = rain,
            snow = snow,
            dt_txt = dtTxt,
        )
    }

    /**
     * Forecast has no type parameters, so there are no serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
