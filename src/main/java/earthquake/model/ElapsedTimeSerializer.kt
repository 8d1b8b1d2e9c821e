/*
 * Converts ElapsedTime to and from a structure of five Ints. The descriptor, childSerializers,
 * serialize and deserialize share one index order: days, minutes, hours, month, years. Decoding
 * reads elements in whatever order the input yields, into locals that start at 0, and builds the
 * object with named arguments. A missing element therefore comes back as 0.
 */
package earthquake.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in covers the internal GeneratedSerializer interface that this object implements.
 */
@OptIn(InternalSerializationApi::class)
public object ElapsedTimeSerializer : GeneratedSerializer<ElapsedTime> {
    /**
     * Index 1 is elapsedMinutes and index 2 is elapsedHours, not the reverse, and the encode and
     * decode calls below depend on this exact order.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.sharedmodule.earthquake.model.ElapsedTime") {
        element<Int>("elapsedDays")
        element<Int>("elapsedMinutes")
        element<Int>("elapsedHours")
        element<Int>("elapsedMonth")
        element<Int>("elapsedYears")
    }

    /**
     * One Int serializer per descriptor element, in the same five positions.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val result = arrayOf<KSerializer<*>>(
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
        )
        return result
    }

    override fun deserialize(decoder: Decoder): ElapsedTime {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        var bitMask0 = 0

        // Zero is what a field gets when its element is absent from the input; for example, input
        // with only elapsedDays 3 yields days 3 and 0 for minutes, hours, month and years.
        var local0 = 0
        var local1 = 0
        var local2 = 0
        var local3 = 0
        var local4 = 0
        var exit = false
        while (!exit) {
            // -1 ends the loop; an index outside 0..4 throws SerializationException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> exit =  true
                0 -> {
                    local0 = input.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    local1 = input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    local2 = input.decodeIntElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    local3 = input.decodeIntElement(descriptor, 3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    local4 = input.decodeIntElement(descriptor, 4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // Named arguments tie each local to its property, so local1 goes to elapsedMinutes and
        // local2 to elapsedHours, as in the descriptor.
        return ElapsedTime(
            elapsedDays = local0,
            elapsedMinutes = local1,
            elapsedHours = local2,
            elapsedMonth = local3,
            elapsedYears = local4,
        )
    }

    /**
     * All five elements are written every time, in descriptor order.
     */
    override fun serialize(encoder: Encoder, value: ElapsedTime) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.elapsedDays)
        output.encodeIntElement(descriptor, 1, value.elapsedMinutes)
        output.encodeIntElement(descriptor, 2, value.elapsedHours)
        output.encodeIntElement(descriptor, 3, value.elapsedMonth)
        output.encodeIntElement(descriptor, 4, value.elapsedYears)
        output.endStructure(descriptor)
    }

    /**
     * ElapsedTime is not generic, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
