/*
 * Encodes and decodes MapBundle as a structure with one element, eventList, using the list
 * serializer at index 0 of MapBundle's companion array. The descriptor is built once when the
 * object is initialized, and both directions reuse it. Decoding loops over element indices until
 * DECODE_DONE, then requires that eventList was seen before it builds the bundle.
 */
package model.mapbundle

import earthquake.model.EarthquakeModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.MissingFieldException

@OptIn(InternalSerializationApi::class)
object MapBundleSerializer : kotlinx.serialization.internal.GeneratedSerializer<MapBundle> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor
    init {
        // The serial name is a fixed string independent of this file's package.
        val serialDesc = kotlinx.serialization.descriptors.buildClassSerialDescriptor("com.example.sharedmodule.model.MapBundle") {
            element("eventList", MapBundle.`$childSerializers`[0].descriptor)
        }
        descriptor = serialDesc
    }
    /**
     * Returns a new array on each call, holding the same shared list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(MapBundle.`$childSerializers`[0])
    /**
     * MapBundle has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): MapBundle {
        var local0: List<EarthquakeModel>? = null
        // bit 0 is set once "eventList" has been read
        var seen0 = 0
        val inputClassDesc = descriptor
        var input = decoder.beginStructure(inputClassDesc)
        var endOfInput = false
        while (!endOfInput) {
            val i = input.decodeElementIndex(inputClassDesc)
            // Any index other than 0 or DECODE_DONE throws SerializationException instead of being
            // skipped.
            when (i) {
                CompositeDecoder.DECODE_DONE -> endOfInput = true
                0 -> {
                    // local0 is passed as the previous value, so if eventList appears again, it is
                    // decoded with the earlier list available.
                    local0 = input.decodeSerializableElement(inputClassDesc, 0, MapBundle.`$childSerializers`[0], local0) as List<EarthquakeModel>
                    seen0 = 1
                }
                else -> throw kotlinx.serialization.SerializationException("An unknown field for index $i")
            }
        }
        input.endStructure(inputClassDesc)
        // For example, an input with no fields yields DECODE_DONE at once. That leaves seen0 at 0
        // and raises MissingFieldException.
        if (1 != (seen0 and 1)) {
            throw MissingFieldException("eventList", inputClassDesc.serialName)
        }
        return MapBundle(local0!!)
    }

    override fun serialize(encoder: Encoder, value: MapBundle) {
        val outputClassDesc = descriptor
        val output = encoder.beginStructure(outputClassDesc)
        // eventList is always written at index 0, and no default-value check skips it.
        output.encodeSerializableElement(outputClassDesc, 0, MapBundle.`$childSerializers`[0] as KSerializer<List<EarthquakeModel>>, value.eventList)
        output.endStructure(outputClassDesc)
    }
}
