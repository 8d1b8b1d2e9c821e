/*
 * Converts MapsRemoteSettingsModel to and from any kotlinx.serialization format by hand. The
 * descriptor names thirteen optional elements. deserialize walks the keys the decoder reports and
 * stores each one in a local seeded with the model's default, then calls the constructor once the
 * structure ends. serialize writes an element only when the format asks for defaults or the value
 * differs from its default. The defaults written here must therefore mirror those in the data
 * class.
 */
package app.model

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
 * The opt-in is required because GeneratedSerializer belongs to the internal kotlinx.serialization
 * API.
 */
@OptIn(InternalSerializationApi::class)
object MapsRemoteSettingsModelSerializer : GeneratedSerializer<MapsRemoteSettingsModel> {

    /**
     * The indices 0..12 follow the order of element calls. They must match childSerializers,
     * the decode branches and the constructor order. Every element is optional, so any subset of
     * keys decodes.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.example.app.core.model.MapsRemoteSettingsModel") {
        element<Boolean?>("showMapsFilters", isOptional = true)
        element<Boolean?>("showExpandReduceButton", isOptional = true)
        element<Boolean?>("showUserLocationButton", isOptional = true)
        element<Boolean?>("showFilterByDistanceButton", isOptional = true)
        element<Boolean?>("showFilterByMagnitudeButton", isOptional = true)
        element<Boolean?>("showFilterByTimeRow", isOptional = true)
        element<Boolean?>("showOrderByRow", isOptional = true)
        element<Boolean?>("showFilterByProviderRow", isOptional = true)
        element<Boolean?>("showTopAds", isOptional = true)
        element<Boolean?>("showBottomAds", isOptional = true)
        // Index 10 is the only non-nullable element, matching the Int field, so it is read and
        // written with the Int primitives rather than the nullable element calls.
        element<Int>("maxLoadableEvents", isOptional = true)
        // This element is nullable even though the model's default is 5.0, so input can set the
        // zoom to null explicitly.
        element<Double?>("initialMapZoom", isOptional = true)
        // The descriptor comes from CoordinateSerializer wrapped as nullable, so it agrees with
        // slot 12 of childSerializers and with the serializer passed at index 12 when decoding and
        // encoding.
        element("initialDefaultLocation", CoordinateSerializer.nullable.descriptor, isOptional = true)
    }

    /**
     * The order follows the element order of the descriptor. Every entry is nullable except Int at
     * index 10, mirroring which fields accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Int.serializer(),
        Double.serializer().nullable,
        CoordinateSerializer.nullable
    )

    /**
     * Absent keys leave their local at its seed, so those fields get the constructor defaults. For
     * example, input holding only showTopAds true yields showTopAds = true, maxLoadableEvents =
     * 400, initialMapZoom = 5.0 and nulls elsewhere.
     */
    override fun deserialize(decoder: Decoder): MapsRemoteSettingsModel {
        val dec = decoder.beginStructure(descriptor)
        var showMapsFilters: Boolean? = null
        var showExpandReduceButton: Boolean? = null
        var showUserLocationButton: Boolean? = null
        var showFilterByDistanceButton: Boolean? = null
        var showFilterByMagnitudeButton: Boolean? = null
        var showFilterByTimeRow: Boolean? = null
        var showOrderByRow: Boolean? = null
        var showFilterByProviderRow: Boolean? = null
        var showTopAds: Boolean? = null
        var showBottomAds: Boolean? = null
        // These two seeds must equal the defaults in MapsRemoteSettingsModel and the comparisons
        // in serialize. Otherwise a round trip would change values the encoder left out.
        var maxLoadableEvents = 400
        var initialMapZoom: Double? = 5.0
        var initialDefaultLocation: Coordinate? = null
        // Keys can arrive in any order, and the loop runs until the decoder reports DECODE_DONE.
        loop@ while (true) {
            // Any index other than DECODE_DONE and 0..12 falls to the else branch, which throws
            // SerializationException naming the index.
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // The current local is passed as the previous value. The nullable variant lets an
                // explicit null override any seed.
                0 -> showMapsFilters = dec.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), showMapsFilters)
                1 -> showExpandReduceButton = dec.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), showExpandReduceButton)
                2 -> showUserLocationButton = dec.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), showUserLocationButton)
                3 -> showFilterByDistanceButton = dec.decodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), showFilterByDistanceButton)
                4 -> showFilterByMagnitudeButton = dec.decodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), showFilterByMagnitudeButton)
                5 -> showFilterByTimeRow = dec.decodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), showFilterByTimeRow)
                6 -> showOrderByRow = dec.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), showOrderByRow)
                7 -> showFilterByProviderRow = dec.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), showFilterByProviderRow)
                8 -> showTopAds = dec.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), showTopAds)
                9 -> showBottomAds = dec.decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), showBottomAds)
                // Decoded as a plain Int with no null handling, matching the non-nullable
                // Int.serializer() at index 10.
                10 -> maxLoadableEvents = dec.decodeIntElement(descriptor, 10)
                11 -> initialMapZoom = dec.decodeNullableSerializableElement(descriptor, 11, Double.serializer(), initialMapZoom)
                // The plain CoordinateSerializer is passed here because
                // decodeNullableSerializableElement supplies the nullability, matching the
                // nullable descriptor at index 12.
                12 -> initialDefaultLocation = dec.decodeNullableSerializableElement(descriptor, 12, CoordinateSerializer, initialDefaultLocation)
                else -> throw SerializationException("An unknown field for index $i")
            }
        }
        // endStructure must follow the loop so the decoder can close the structure before the
        // model is built.
        dec.endStructure(descriptor)
        // The arguments are positional, so their order must match the constructor parameters
        // exactly.
        return MapsRemoteSettingsModel(
            showMapsFilters,
            showExpandReduceButton,
            showUserLocationButton,
            showFilterByDistanceButton,
            showFilterByMagnitudeButton,
            showFilterByTimeRow,
            showOrderByRow,
            showFilterByProviderRow,
            showTopAds,
            showBottomAds,
            maxLoadableEvents,
            initialMapZoom,
            initialDefaultLocation
        )
    }

    /**
     * Each element is written when shouldEncodeElementDefault says the format wants defaults, or
     * when the value differs from its default. With defaults off, a model whose flags are all null
     * and whose numbers are 400 and 5.0 encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: MapsRemoteSettingsModel) {
        val enc = encoder.beginStructure(descriptor)
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.showMapsFilters != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.showMapsFilters)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.showExpandReduceButton != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.showExpandReduceButton)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.showUserLocationButton != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.showUserLocationButton)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.showFilterByDistanceButton != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), value.showFilterByDistanceButton)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.showFilterByMagnitudeButton != null) {
            enc.encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value.showFilterByMagnitudeButton)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.showFilterByTimeRow != null) {
            enc.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), value.showFilterByTimeRow)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.showOrderByRow != null) {
            enc.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), value.showOrderByRow)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.showFilterByProviderRow != null) {
            enc.encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), value.showFilterByProviderRow)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 8) || value.showTopAds != null) {
            enc.encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), value.showTopAds)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.showBottomAds != null) {
            enc.encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), value.showBottomAds)
        }
        // For example, a maxLoadableEvents of 250 is written, while 400 is left out and restored
        // by the seed in deserialize.
        if (enc.shouldEncodeElementDefault(descriptor, 10) || value.maxLoadableEvents != 400) {
            enc.encodeIntElement(descriptor, 10, value.maxLoadableEvents)
        }
        // A null zoom differs from 5.0, so it is written as an explicit null, and decoding then
        // restores null instead of falling back to 5.0.
        if (enc.shouldEncodeElementDefault(descriptor, 11) || value.initialMapZoom != 5.0) {
            enc.encodeNullableSerializableElement(descriptor, 11, Double.serializer(), value.initialMapZoom)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 12) || value.initialDefaultLocation != null) {
            enc.encodeNullableSerializableElement(descriptor, 12, CoordinateSerializer, value.initialDefaultLocation)
        }
        enc.endStructure(descriptor)
    }

    /**
     * The model has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
