/*
 * Converts Administrative to and from any kotlinx.serialization format by hand, through a
 * seven-element class descriptor whose element order fixes each field's index. deserialize takes
 * elements in whatever order the decoder reports them, keeps each in a local and sets one bit per
 * index, then assigns the locals onto a new Administrative after the structure is closed.
 * serialize writes the fields in index order and leaves out null ones unless the format asks for
 * defaults. The descriptor, childSerializers and both methods share one index-to-field mapping, so
 * adding or moving a property means changing all four together.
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
 * Builds on the internal kotlinx.serialization type GeneratedSerializer, hence the opt-in.
 */
@OptIn(InternalSerializationApi::class)
object AdministrativeSerializer : GeneratedSerializer<Administrative> {
    /**
     * The serial name is fixed text and does not follow this file's package.
     */
    override val descriptor : SerialDescriptor = buildClassSerialDescriptor("com.example.sharedmodule.geoname.model.Administrative") {
        // Element order here is the index contract: name is 0, description 1, and so on up to
        // geonameId at 6. isOptional lets a format leave any key out.
        element<String?>("name", isOptional = true)
        element<String?>("description", isOptional = true)
        element<Int?>("order", isOptional = true)
        element<Int?>("adminLevel", isOptional = true)
        element<String?>("isoCode", isOptional = true)
        element<String?>("wikidataId", isOptional = true)
        element<Int?>("geonameId", isOptional = true)
    }

    /**
     * Returns the nullable element serializers in descriptor index order, so slot 2 (order) and
     * slot 3 (adminLevel) are Int while slot 4 (isoCode) is String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringS = String.serializer().nullable
        val intS = Int.serializer().nullable
        return arrayOf(stringS, stringS, intS, intS, stringS, stringS, intS)
    }

    /**
     * Opens the structure and loops over the reported indices until DECODE_DONE. It closes the
     * structure before building the result, so endStructure runs only after every element has been
     * read.
     */
    override fun deserialize(decoder: Decoder) : Administrative {
        val decoded = decoder.beginStructure(descriptor)
        var name: String? = null
        var description: String? = null
        var order: Int? = null
        var adminLevel: Int? = null
        var isoCode: String? = null
        var wikidataId: String? = null
        var geonameId: Int? = null
        // Only DECODE_DONE sets this; the only other way out of the loop is the exception for an
        // unknown index.
        var finished = false
        // bit mask of the elements present in the input
        var index = 0

        while (!finished) {
            // Indices arrive in input order, not descriptor order. Any index outside 0–6 throws
            // SerializationException.
            when (val elementIndex = decoded.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> {
                    index = index or (1 shl 0)
                    // Passes the value decoded so far as the previous value; if the key repeats,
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
                    adminLevel = decoded.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), adminLevel)
                }
                4 -> {
                    index = index or (1 shl 4)
                    isoCode = decoded.decodeNullableSerializableElement(descriptor, 4, String.serializer(), isoCode)
                }
                5 -> {
                    index = index or (1 shl 5)
                    wikidataId = decoded.decodeNullableSerializableElement(descriptor, 5, String.serializer(), wikidataId)
                }
                6 -> {
                    index = index or (1 shl 6)
                    geonameId = decoded.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), geonameId)
                }
                else -> throw SerializationException("An unknown field for index $elementIndex")
            }
        }
        decoded.endStructure(descriptor)
        // Fields are assigned onto a no-argument Administrative rather than passed to the
        // constructor. An unset bit yields null, which equals the local's own starting value, so
        // an absent key and an explicit null both end as null. For example, input with only
        // adminLevel gives mask 8 (bit 3) and leaves the other six fields null.
        return Administrative().also {
            it.name = if ((index and (1 shl 0)) == 0) null else name
            it.description = if ((index and (1 shl 1)) == 0) null else description
            it.order = if ((index and (1 shl 2)) == 0) null else order
            it.adminLevel = if ((index and (1 shl 3)) == 0) null else adminLevel
            it.isoCode = if ((index and (1 shl 4)) == 0) null else isoCode
            it.wikidataId = if ((index and (1 shl 5)) == 0) null else wikidataId
            it.geonameId = if ((index and (1 shl 6)) == 0) null else geonameId
        }
    }

    /**
     * Writes only the elements that pass their check, in index order 0 to 6, inside one
     * beginStructure and endStructure pair.
     */
    override fun serialize(encoder: Encoder, value: Administrative) {
        val composed = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault is true when the format is set to write defaults. Otherwise a
        // null field, which is its default, is left out, and a non-null name is always written.
        if (composed.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            composed.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            composed.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 2) || value.order != null) {
            composed.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.order)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 3) || value.adminLevel != null) {
            composed.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.adminLevel)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 4) || value.isoCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.isoCode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 5) || value.wikidataId != null) {
            composed.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.wikidataId)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 6) || value.geonameId != null) {
            composed.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.geonameId)
        }
        composed.endStructure(descriptor)
    }
}
