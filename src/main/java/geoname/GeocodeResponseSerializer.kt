/*
 * Converts GeocodeResponse to and from kotlinx.serialization formats by hand through a
 * fifteen-element descriptor: two Double coordinates, twelve strings and a nested LocalityInfo at
 * index 14. Decoding collects each reported element into a local and records its index in a bit
 * mask, then assigns the locals onto a fresh GeocodeResponse once the structure is closed.
 * Encoding walks indices 0 to 14 in order and skips fields that hold their default unless the
 * format asks for defaults. The descriptor, childSerializers and both methods share one
 * index-to-field mapping, so any added or moved property must be changed in all of them.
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
object GeocodeResponseSerializer : GeneratedSerializer<GeocodeResponse> {
    /**
     * The serial name is fixed text and does not follow this file's package.
     */
    override val descriptor : SerialDescriptor = buildClassSerialDescriptor("com.example.sharedmodule.geoname.model.GeocodeResponse") {
        // Index 0 is latitude and index 2 is longitude, with lookupSource between them at 1. The
        // childSerializers array and the when branches depend on this exact order.
        element<Double?>("latitude", isOptional = true)
        element<String?>("lookupSource", isOptional = true)
        element<Double?>("longitude", isOptional = true)
        element<String?>("localityLanguageRequested", isOptional = true)
        element<String?>("continent", isOptional = true)
        element<String?>("continentCode", isOptional = true)
        element<String?>("countryName", isOptional = true)
        element<String?>("countryCode", isOptional = true)
        element<String?>("principalSubdivision", isOptional = true)
        element<String?>("principalSubdivisionCode", isOptional = true)
        element<String?>("city", isOptional = true)
        element<String?>("locality", isOptional = true)
        element<String?>("postcode", isOptional = true)
        element<String?>("plusCode", isOptional = true)
        // element<LocalityInfo?> takes its descriptor from the serializer found for LocalityInfo,
        // so the nested shape follows that type.
        element<LocalityInfo?>("localityInfo", isOptional = true)
    }

    /**
     * Returns nullable serializers that match the descriptor indices: doubleS at 0 and 2, stringS
     * at 1 and at 3 to 13, and localityS at 14, fifteen entries in all.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringS = String.serializer().nullable
        val doubleS = Double.serializer().nullable
        val localityS = LocalityInfo.serializer().nullable
        return arrayOf(doubleS, stringS, doubleS, stringS, stringS, stringS, stringS, stringS, stringS, stringS, stringS, stringS, stringS, stringS, localityS)
    }

    /**
     * Reads elements in the order the decoder reports them until DECODE_DONE and closes the
     * structure. It then builds the result from the locals and the presence mask.
     */
    override fun deserialize(decoder: Decoder) : GeocodeResponse {
        // beginStructure returns the composite decoder that every element read and the final
        // endStructure must go through.
        val decoded = decoder.beginStructure(descriptor)
        var latitude: Double? = null
        var lookupSource: String? = null
        var longitude: Double? = null
        var localityLanguageRequested: String? = null
        var continent: String? = null
        var continentCode: String? = null
        var countryName: String? = null
        var countryCode: String? = null
        var principalSubdivision: String? = null
        var principalSubdivisionCode: String? = null
        var city: String? = null
        var locality: String? = null
        var postcode: String? = null
        var plusCode: String? = null
        // Starts as null rather than LocalityInfo(); the mask check at the end decides whether an
        // absent key becomes the default instance.
        var localityInfo: LocalityInfo? = null
        var finished = false
        // bit mask of the elements present in the input
        var index = 0

        // The mask uses bits 0 to 14, one per element, so it fits in an Int with room to spare.
        while (!finished) {
            // Indices arrive in input order. Anything outside 0–14 throws SerializationException.
            when (val elementIndex = decoded.decodeElementIndex(descriptor)) {
                // DECODE_DONE is the only branch that ends the loop normally.
                CompositeDecoder.DECODE_DONE -> finished = true
                0 -> {
                    index = index or (1 shl 0)
                    // The current local goes in as the previous value; if the latitude key
                    // repeats, it is decoded again and this assignment keeps the later result.
                    latitude = decoded.decodeNullableSerializableElement(descriptor, 0, Double.serializer(), latitude)
                }
                1 -> {
                    index = index or (1 shl 1)
                    lookupSource = decoded.decodeNullableSerializableElement(descriptor, 1, String.serializer(), lookupSource)
                }
                2 -> {
                    index = index or (1 shl 2)
                    longitude = decoded.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), longitude)
                }
                3 -> {
                    index = index or (1 shl 3)
                    localityLanguageRequested = decoded.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localityLanguageRequested)
                }
                4 -> {
                    index = index or (1 shl 4)
                    continent = decoded.decodeNullableSerializableElement(descriptor, 4, String.serializer(), continent)
                }
                5 -> {
                    index = index or (1 shl 5)
                    continentCode = decoded.decodeNullableSerializableElement(descriptor, 5, String.serializer(), continentCode)
                }
                6 -> {
                    index = index or (1 shl 6)
                    countryName = decoded.decodeNullableSerializableElement(descriptor, 6, String.serializer(), countryName)
                }
                7 -> {
                    index = index or (1 shl 7)
                    countryCode = decoded.decodeNullableSerializableElement(descriptor, 7, String.serializer(), countryCode)
                }
                8 -> {
                    index = index or (1 shl 8)
                    principalSubdivision = decoded.decodeNullableSerializableElement(descriptor, 8, String.serializer(), principalSubdivision)
                }
                9 -> {
                    index = index or (1 shl 9)
                    principalSubdivisionCode = decoded.decodeNullableSerializableElement(descriptor, 9, String.serializer(), principalSubdivisionCode)
                }
                10 -> {
                    index = index or (1 shl 10)
                    city = decoded.decodeNullableSerializableElement(descriptor, 10, String.serializer(), city)
                }
                11 -> {
                    index = index or (1 shl 11)
                    locality = decoded.decodeNullableSerializableElement(descriptor, 11, String.serializer(), locality)
                }
                12 -> {
                    index = index or (1 shl 12)
                    postcode = decoded.decodeNullableSerializableElement(descriptor, 12, String.serializer(), postcode)
                }
                13 -> {
                    index = index or (1 shl 13)
                    plusCode = decoded.decodeNullableSerializableElement(descriptor, 13, String.serializer(), plusCode)
                }
                14 -> {
                    index = index or (1 shl 14)
                    // Setting bit 14 here is what later tells an explicit null for localityInfo
                    // apart from a missing key.
                    localityInfo = decoded.decodeNullableSerializableElement(descriptor, 14, LocalityInfo.serializer(), localityInfo)
                }
                else -> throw SerializationException("An unknown field for index $elementIndex")
            }
        }
        decoded.endStructure(descriptor)
        // For the scalar fields, an unset bit and an explicit null both give null, since each
        // local also starts at null.
        return GeocodeResponse().also {
            // Example: input that carries only latitude and city sets bits 0 and 10, giving mask
            // 1025. Those two fields are copied and every other scalar ends as null.
            it.latitude = if ((index and (1 shl 0)) == 0) null else latitude
            it.lookupSource = if ((index and (1 shl 1)) == 0) null else lookupSource
            it.longitude = if ((index and (1 shl 2)) == 0) null else longitude
            it.localityLanguageRequested = if ((index and (1 shl 3)) == 0) null else localityLanguageRequested
            it.continent = if ((index and (1 shl 4)) == 0) null else continent
            it.continentCode = if ((index and (1 shl 5)) == 0) null else continentCode
            it.countryName = if ((index and (1 shl 6)) == 0) null else countryName
            it.countryCode = if ((index and (1 shl 7)) == 0) null else countryCode
            it.principalSubdivision = if ((index and (1 shl 8)) == 0) null else principalSubdivision
            it.principalSubdivisionCode = if ((index and (1 shl 9)) == 0) null else principalSubdivisionCode
            it.city = if ((index and (1 shl 10)) == 0) null else city
            it.locality = if ((index and (1 shl 11)) == 0) null else locality
            it.postcode = if ((index and (1 shl 12)) == 0) null else postcode
            it.plusCode = if ((index and (1 shl 13)) == 0) null else plusCode
            // This is the only field where the mask picks a value other than the local. With no
            // localityInfo key the bit is unset and a new LocalityInfo() is stored, while input
            // with localityInfo set to null sets bit 14 and stores null.
            it.localityInfo = if ((index and (1 shl 14)) == 0) LocalityInfo() else localityInfo
        }
    }

    /**
     * Writes the elements that are present in index order 0 to 14, inside one beginStructure and
     * endStructure pair.
     */
    override fun serialize(encoder: Encoder, value: GeocodeResponse) {
        val composed = encoder.beginStructure(descriptor)
        // A field is written when the format asks for defaults through shouldEncodeElementDefault,
        // or when it is non-null. Otherwise a null latitude is left out, and decoding reads it
        // back as null.
        if (composed.shouldEncodeElementDefault(descriptor, 0) || value.latitude != null) {
            composed.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.latitude)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 1) || value.lookupSource != null) {
            composed.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.lookupSource)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 2) || value.longitude != null) {
            composed.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.longitude)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 3) || value.localityLanguageRequested != null) {
            composed.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.localityLanguageRequested)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 4) || value.continent != null) {
            composed.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.continent)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 5) || value.continentCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.continentCode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 6) || value.countryName != null) {
            composed.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.countryName)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 7) || value.countryCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.countryCode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 8) || value.principalSubdivision != null) {
            composed.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.principalSubdivision)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 9) || value.principalSubdivisionCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.principalSubdivisionCode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 10) || value.city != null) {
            composed.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.city)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 11) || value.locality != null) {
            composed.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.locality)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 12) || value.postcode != null) {
            composed.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.postcode)
        }
        if (composed.shouldEncodeElementDefault(descriptor, 13) || value.plusCode != null) {
            composed.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.plusCode)
        }
        // localityInfo is compared by equals with a fresh LocalityInfo(), its default, instead of
        // with null. So a null localityInfo is written as an explicit null and decodes back to
        // null rather than to the default instance.
        if (composed.shouldEncodeElementDefault(descriptor, 14) || value.localityInfo != LocalityInfo()) {
            composed.encodeNullableSerializableElement(descriptor, 14, LocalityInfo.serializer(), value.localityInfo)
        }
        // Closes the structure even when every element was skipped, so an all-null response with a
        // default localityInfo encodes as an empty object in a format such as JSON.
        composed.endStructure(descriptor)
    }
}
