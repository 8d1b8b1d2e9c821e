/*
 * Encodes and decodes Main by hand with an eight-element descriptor whose indices follow the
 * addElement order, from feels_like at 0 to temp_min at 7. feels_like and the three temperatures
 * use DoubleSerializer; the two levels, humidity and pressure use IntSerializer. No runtime-built
 * serializers are needed, so there is no fieldSerializers lookup here. serialize writes each
 * element in index order and leaves out a null one unless the format asks for defaults.
 * deserialize fills locals in arrival order and returns a Main when the decoder reports the end.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object MainSerializer : GeneratedSerializer<Main> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.sharedmodule.weather.model.networkmodel.Main", MainSerializer, 8).apply {
        addElement("feels_like", true)
        addElement("grnd_level", true)
        addElement("humidity", true)
        addElement("pressure", true)
        addElement("sea_level", true)
        addElement("temp", true)
        addElement("temp_max", true)
        addElement("temp_min", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries must follow descriptor order: Double at 0, Int at 1 to 4, Double at 5 to 7. They
        // must agree with the serializers that serialize and deserialize use at each index.
        return arrayOf(
            AppContextProvider.nullable(DoubleSerializer), AppContextProvider.nullable(IntSerializer), AppContextProvider.nullable(
                IntSerializer
            ), AppContextProvider.nullable(IntSerializer), AppContextProvider.nullable(
                IntSerializer
            ), AppContextProvider.nullable(DoubleSerializer), AppContextProvider.nullable(
                DoubleSerializer
            ), AppContextProvider.nullable(DoubleSerializer)
        )
    }

    override fun serialize(encoder: Encoder, value: Main) {
        val serialDesc: SerialDescriptor = descriptor
        // Encoder -> CompositeEncoder
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)

        // make sure we do not encode if value == default
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.feels_like != null) {
            // For example, feels_like = 271.5 with a format that skips defaults writes this
            // element, while feels_like = null writes nothing for index 0.
            output.encodeNullableSerializableElement(serialDesc, 0,
                DoubleSerializer, value.feels_like)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.grnd_level != null) {
            output.encodeNullableSerializableElement(serialDesc, 1,
                IntSerializer, value.grnd_level)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.humidity != null) {
            output.encodeNullableSerializableElement(serialDesc, 2,
                IntSerializer, value.humidity)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.pressure != null) {
            output.encodeNullableSerializableElement(serialDesc, 3,
                IntSerializer, value.pressure)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.sea_level != null) {
            output.encodeNullableSerializableElement(serialDesc, 4,
                IntSerializer, value.sea_level)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.temp != null) {
            output.encodeNullableSerializableElement(serialDesc, 5,
                DoubleSerializer, value.temp)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.temp_max != null) {
            output.encodeNullableSerializableElement(serialDesc, 6,
                DoubleSerializer, value.temp_max)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.temp_min != null) {
            output.encodeNullableSerializableElement(serialDesc, 7,
                DoubleSerializer, value.temp_min)
        }
        // Closes the structure opened by beginStructure; it runs once, after all eight checks.
        output.endStructure(serialDesc)
    }

    /**
     * Each element is decoded with the same serializer that serialize writes it with, keyed by the
     * same index.
     */
    override fun deserialize(decoder: Decoder): Main {
        val serialDesc = descriptor
        // Decoder -> CompositeDecoder
        val input = decoder.beginStructure(serialDesc)
        // if missing field use default
        var feelsLike: Double? = null
        var grndLevel: Int? = null
        var humidity: Int? = null
        var pressure: Int? = null
        var seaLevel: Int? = null
        var temp: Double? = null
        var tempMax: Double? = null
        var tempMin: Double? = null
        while (true) {
            // Returns the next present element index or DECODE_DONE. Indices outside 0..7 reach
            // the else branch and throw UnknownFieldException, so the loop exits only by return or
            // throw.
            val index = input.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    // endStructure runs before the Main is built. Input with none of the eight
                    // keys yields a Main with every property null.
                    input.endStructure(serialDesc)
                    // Arguments are positional and must follow Main's declaration order. grndLevel
                    // through seaLevel are all Int? and temp through tempMin all Double?, so a
                    // swap among them would compile and silently exchange values.
                    return Main(
                        feelsLike,
                        grndLevel,
                        humidity,
                        pressure,
                        seaLevel,
                        temp,
                        tempMax,
                        tempMin,
                    )
                }
                0 -> {
                    // The current local goes in as previousValue, so a repeated feels_like key
                    // hands the earlier value to the decoder before the new result replaces it.
                    feelsLike = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 0,
                        deserializer = DoubleSerializer,
                        previousValue = feelsLike
                    )
                }
                1 -> {
                    grndLevel = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = IntSerializer,
                        previousValue = grndLevel
                    )
                }
                2 -> {
                    humidity = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 2,
                        deserializer = IntSerializer,
                        previousValue = humidity
                    )
                }
                3 -> {
                    pressure = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 3,
                        deserializer = IntSerializer,
                        previousValue = pressure
                    )
                }
                4 -> {
                    seaLevel = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = IntSerializer,
                        previousValue = seaLevel
                    )
                }
                5 -> {
                    // Index 5 is temp, not feels_like. The Double elements sit at 0 and at 5
                    // through 7 because the descriptor keeps Main's declaration order.
                    temp = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 5,
                        deserializer = DoubleSerializer,
                        previousValue = temp
                    )
                }
                6 -> {
                    tempMax = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 6,
                        deserializer = DoubleSerializer,
                        previousValue = tempMax
                    )
                }
                7 -> {
                    tempMin = input.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 7,
                        deserializer = DoubleSerializer,
                        previousValue = tempMin
                    )
                }
                else -> throw UnknownFieldException(index)
            }
        }
    }

    /**
     * Main is not generic, so there are no type parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
