/*
 * Converts EarthquakeModel to and from any kotlinx.serialization format as a 14-element structure
 * in constructor order. The descriptor names each element and marks none of them optional.
 * childSerializers, deserialize and serialize all use the same indices 0..13, and all take the
 * eventAuthor serializer from EarthquakeModel.serializers at index 8. Decoding stores each element
 * in a local and sets one bit per element seen, and builds the model only once every bit is set.
 * Encoding writes all 14 elements unconditionally, nulls included.
 */
package earthquake.model

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * As a GeneratedSerializer it also exposes child serializers that formats can inspect, alongside
 * the usual descriptor, serialize and deserialize.
 */
public object EarthquakeModelSerializer : GeneratedSerializer<EarthquakeModel> {
    /**
     * Passing this lets the descriptor resolve element descriptors through childSerializers. The
     * count 14 must equal the number of addElement calls, and the false flags make every element
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.sharedmodule.earthquake.model.EarthquakeModel", this, 14).apply {
        addElement("id",false)
        addElement("magnitude",false)
        addElement("date",false)
        addElement("place",false)
        addElement("latitude",false)
        addElement("longitude",false)
        addElement("depth",false)
        addElement("distanceKM",false)
        addElement("eventAuthor",false)
        addElement("timeMillis",false)
        addElement("alert",false)
        addElement("magType",false)
        addElement("tsunamiAlert",false)
        addElement("detailsUrl",false)
    }

    /**
     * Position i must hold the serializer for descriptor element i. The nullable wrappers match
     * the String?, Long? and Boolean? properties, and element 8 depends on the companion's slot
     * being non-null because of the !!.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val result = arrayOf<KSerializer<*>>(
            StringSerializer,
            DoubleSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            EarthquakeModel.serializers[8]!!,
            LongSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
        )
        return result
    }

    /**
     * Elements may arrive in any order the format yields. Each branch stores the value in its
     * local and records the element's bit, so a repeated index overwrites the earlier value.
     */
    override fun deserialize(decoder: Decoder): EarthquakeModel {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit i is set when element i is decoded, so after the loop a value of 0x3fff (bits 0 to
        // 13) means every field was seen.
        var bitMask0 = 0

        var local0: String? = null
        var local1 = 0.0
        var local2: String? = null
        var local3: String? = null
        var local4 = 0.0
        var local5 = 0.0
        var local6 = 0.0
        var local7 = 0.0
        var local8: EventProvider? = null
        var local9: Long? = null
        var local10: String? = null
        var local11: String? = null
        var local12: Boolean? = null
        var local13: String? = null
        var exit = false
        while (!exit) {
            // A returned -1 is the decoder's signal that the structure has no more elements.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> exit =  true
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    local1 = input.decodeDoubleElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    // An explicit null still sets bit 2, so a present null passes the required
                    // check while an absent date fails it.
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, local2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, local3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    local4 = input.decodeDoubleElement(descriptor, 4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    local5 = input.decodeDoubleElement(descriptor, 5)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    local6 = input.decodeDoubleElement(descriptor, 6)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                7 -> {
                    local7 = input.decodeDoubleElement(descriptor, 7)
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                8 -> {
                    // The companion's table entry is cast to the concrete EventProvider serializer
                    // and decoded as a non-null value, unlike the nullable elements around it.
                    local8 = input.decodeSerializableElement(descriptor, 8, EarthquakeModel.serializers[8] as KSerializer<EventProvider>, local8)
                    bitMask0 = bitMask0 or (1 shl 8)
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(descriptor, 9, LongSerializer, local9)
                    bitMask0 = bitMask0 or (1 shl 9)
                }
                10 -> {
                    local10 = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer, local10)
                    bitMask0 = bitMask0 or (1 shl 10)
                }
                11 -> {
                    local11 = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer, local11)
                    bitMask0 = bitMask0 or (1 shl 11)
                }
                12 -> {
                    local12 = input.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer, local12)
                    bitMask0 = bitMask0 or (1 shl 12)
                }
                13 -> {
                    local13 = input.decodeNullableSerializableElement(descriptor, 13, StringSerializer, local13)
                    bitMask0 = bitMask0 or (1 shl 13)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // all 14 elements are required
        if ((bitMask0 and 0x3fff) != 0x3fff) {
            // Example: input that lacks place leaves bit 3 clear, so bitMask0 is 0x3ff7 and the
            // exception reports the missing element using the descriptor.
            throwMissingFieldException(bitMask0, 0x3fff, descriptor)
        }
        // The !! on id and on eventAuthor cannot fail here, because the mask check above
        // guarantees both were decoded as non-null values.
        return EarthquakeModel(
            id = local0!!,
            magnitude = local1,
            date = local2,
            place = local3,
            latitude = local4,
            longitude = local5,
            depth = local6,
            distanceKM = local7,
            eventAuthor = local8!!,
            timeMillis = local9,
            alert = local10,
            magType = local11,
            tsunamiAlert = local12,
            detailsUrl = local13,
        )
    }

    /**
     * Writes every element in index order with no default check, which matches a descriptor in
     * which no element is optional. A null property is written as an explicit null, so decoding
     * still sets its bit.
     */
    override fun serialize(encoder: Encoder, value: EarthquakeModel) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeDoubleElement(descriptor, 1, value.magnitude)
        output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.date)
        output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.place)
        output.encodeDoubleElement(descriptor, 4, value.latitude)
        output.encodeDoubleElement(descriptor, 5, value.longitude)
        output.encodeDoubleElement(descriptor, 6, value.depth)
        output.encodeDoubleElement(descriptor, 7, value.distanceKM)
        output.encodeSerializableElement(descriptor, 8, EarthquakeModel.serializers[8] as KSerializer<EventProvider>, value.eventAuthor)
        output.encodeNullableSerializableElement(descriptor, 9, LongSerializer, value.timeMillis)
        output.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.alert)
        output.encodeNullableSerializableElement(descriptor, 11, StringSerializer, value.magType)
        output.encodeNullableSerializableElement(descriptor, 12, BooleanSerializer, value.tsunamiAlert)
        output.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.detailsUrl)
        output.endStructure(descriptor)
    }

    /**
     * EarthquakeModel has no type parameters, so there is nothing to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
