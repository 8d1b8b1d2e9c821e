/*
 * Converts Informative to and from kotlinx.serialization formats by hand, with six elements: name,
 * description, order, isoCode, wikidataId and geonameId at indices 0 to 5. Deserialization records
 * the reported elements in locals and a bit mask, then assigns them onto a no-argument Informative
 * after the structure closes. Serialization writes non-null fields in index order and skips null
 * ones unless the format asks for defaults. Unlike the Administrative layout it has no adminLevel,
 * so isoCode sits at 3 rather than 4 and the indices differ from that point on.
 */
package geoname

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is needed because GeneratedSerializer is an internal kotlinx.serialization API.
 */
@OptIn(InternalSerializationApi::class)
object InformativeSerializer : GeneratedSerializer<Informative> {
    /**
     * The serial name is a fixed string that does not follow this file's package, so formats that
     * record type names see that string.
     */
    override val descriptor : SerialDescriptor = buildClassSerialDescriptor("com.example.sharedmodule.geoname.model.Informative") {
        element<String?>("name", isOptional = true)
        element<String?>("description", isOptional = true)
        element<Int?>("order", isOptional = true)
        element<String?>("isoCode", isOptional = true)
        element<String?>("wikidataId", isOptional = true)
        element<Int?>("geonameId", isOptional = true)
    }

    /**
     * Returns nullable serializers in descriptor order: String for 0, 1, 3 and 4, and Int for 2
     * and 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringS = String.serializer().nullable
        val intS = Int.serializer().nullable
        return arrayOf(stringS, stringS, intS, stringS, stringS, intS)
    }

    /**
     * Loops over decodeElementIndex until DECODE_DONE, then calls endStructure before the result
     * is built.
     */
    override fun deserialize(decoder: Decoder) : Informative {
        val decoded = decoder.beginStructure(descriptor)
        var name: String? = null
        var description: String? = null
        var order: Int? = null
        var isoCode: String? = null
        var wikidataId: String? = null
        var geonameId: Int? = null
        var finished = false
        // bit mask of the elements present in the input
        var index = 0

        while (!finished) {
            // Indices arrive in input order. Anything outside 0–5 throws SerializationException.
            when (val elementIndex = decoded.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> {
                    index = index or (1 shl 0)
                    // The current local is passed as the previous value; if the name key repeats,
                    // this assignment overwrites the earlier result.
                    name = decoded.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                }
                1 -> {
                    index = index or (1 shl 1)
                    description = decoded.decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                }
                2 -> {
                    index = index or (1 shl 2)
                    order = decoded.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), order)
                }
                3 -> {
                    index = index or (1 shl 3)
                    isoCode = decoded.decodeNullableSerializableElement(descriptor, 3, String.serializer(), isoCode)
                }
                4 -> {
                    index = index or (1 shl 4)
                    wikidataId = decoded.decodeNullableSerializableElement(descriptor, 4, String.serializer(), wikidataId)
                }
                5 -> {
                    index = index or (1 shl 5)
                    geonameId = decoded.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), geonameId)
                }
                else -> throw SerializationException("An unknown field for index $elementIndex")
            }
        }
        decoded.endStructure(descriptor)
        // An unset bit gives null, the same as each local's starting value, so missing keys and
        // explicit nulls both end as null. Input with just geonameId gives mask 32 (bit 5) and
        // leaves the other five fields null.
        return Informative().also {
            it.name = if ((index and (1 shl 0)) == 0) null else name
            it.description = if ((index and (1 shl 1)) == 0) null else description
            it.order = if ((index and (1 shl 2)) == 0) null else order
            it.isoCode = if ((index and (1 shl 3)) == 0) null else isoCode
            it.wikidataId = if ((index and (1 shl 4)) == 0) null else wikidataId
            it.geonameId = if ((index and (1 shl 5)) == 0) null else geonameId
        }
    }

    /**
     * Writes only the elements that are non-null or that the format wants as defaults, in index
     * order 0 to 5.
     */
    override fun serialize(encoder: Encoder, value: Informative) {
        val composed = encoder.beginStructure(descriptor)
        if (composed.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            composed.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            composed.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 2) || value.order != null) {
            composed.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.order)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 3) || value.isoCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.isoCode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 4) || value.wikidataId != null) {
            composed.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.wikidataId)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 5) || value.geonameId != null) {
            composed.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.geonameId)
        }
        // Closes the structure even when all six fields were skipped.
        composed.endStructure(descriptor)
    }
}
