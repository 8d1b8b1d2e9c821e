/*
 * Converts DashboardRemoteSettingsModel to and from any kotlinx.serialization format by hand, as a
 * GeneratedSerializer over a class descriptor with 20 optional, nullable elements. Decoding takes
 * elements in whatever order the decoder reports them, stores each in a local slot, sets bit 1 shl
 * index in an Int mask and finishes through the model's masked constructor. Encoding walks indices
 * 0 to 19 in order, writes each non-null property and writes nulls only when the encoder asks for
 * default values. Both directions depend on beginStructure and endStructure bracketing every
 * element call.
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
 * Element index is the contract of this serializer. The order of element calls, the
 * childSerializers array, the when branches in deserialize, the bits of bitMask0 and the argument
 * order of the masked constructor must all line up. Adding or moving a property means changing all
 * of them together.
 */
@OptIn(InternalSerializationApi::class)
object DashboardRemoteSettingsModelSerializer : GeneratedSerializer<DashboardRemoteSettingsModel> {
    /**
     * Built once when the object initializes. The element order here fixes the indices 0 to 19
     * that decodeElementIndex returns and that serialize passes back. The serial name is the
     * string formats use to identify the class, and it is independent of the Kotlin package
     * app.model.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.app.core.model.DashboardRemoteSettingsModel") {
            // isOptional marks every element optional. A payload missing any key decodes
            // without MissingFieldException, and that field stays null.
            element<Int?>("horizontalListVisibleItems", isOptional = true)
            element<Boolean?>("showAdsIntoList", isOptional = true)
            element<Boolean?>("showAdsOnTop", isOptional = true)
            element<Boolean?>("showAdsOnBottom", isOptional = true)
            element<Boolean?>("showAsList", isOptional = true)
            element<Boolean?>("showLocationList", isOptional = true)
            element<Boolean?>("showLikeMessage", isOptional = true)
            element<Boolean?>("showFabs", isOptional = true)
            element<Boolean?>("showWeather", isOptional = true)
            element<Boolean?>("showTutorial", isOptional = true)
            element<Boolean?>("showPromoMessage", isOptional = true)
            // element<LocalizedMessage?> takes its descriptor from the serializer bound to
            // LocalizedMessage through its @Serializable(with) annotation, so index 11 nests the
            // two-element LocalizedMessageSerializer descriptor.
            element<LocalizedMessage?>("promoMessage", isOptional = true)
            element<Boolean?>("showWorldEvents", isOptional = true)
            element<Boolean?>("showClosestEvents", isOptional = true)
            element<Int?>("maxCustomLocationAddableValue", isOptional = true)
            element<Boolean?>("showTutorialAsFab", isOptional = true)
            element<Boolean?>("closestEventReverseGeocodeIsEnabled", isOptional = true)
            element<Boolean?>("customEventReverseGeocodeIsEnabled", isOptional = true)
            element<Boolean?>("worldEventReverseGeocodeIsEnabled", isOptional = true)
            // Index 19 is the last element. With 20 elements the single Int mask in deserialize
            // uses bits 0 to 19, and an Int has room only for indices up to 31.
            element<Int?>("reverseGeocodeEventsLimit", isOptional = true)
        }

    /**
     * Entry i is the serializer for element i. Every entry is nullable because every property is.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // One Int and one Boolean serializer are created and shared across entries, each wrapped
        // with nullable. Deserialize and serialize do not read this array and pick their
        // serializers inline, so both must also be edited when an entry's type changes.
        val ksInt = Int.serializer()
        val ksBoolean = Boolean.serializer()
        return arrayOf(
            ksInt.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            LocalizedMessageSerializer.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksInt.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksBoolean.nullable,
            ksInt.nullable,
        )
    }

    /**
     * Keys are matched by index, not position, so their order in the input does not matter. A
     * payload of {"showFabs": true, "promoMessage": null} sets field7 to true with bit 0x80 and
     * field11 to null with bit 0x800, giving a mask of 0x880. Every other field keeps its null
     * start value.
     */
    override fun deserialize(decoder: Decoder): DashboardRemoteSettingsModel {
        val clzDesc = descriptor
        // beginStructure opens the object for clzDesc. Every decode call below must go through
        // this same composite, and endStructure after the loop closes it.
        val composite = decoder.beginStructure(clzDesc)

        // Bit i records that element i was read, whether it held a value or an explicit null. The
        // masked constructor treats a set bit with a null value the same as a clear bit, so an
        // absent key and a null key both end up null.
        var bitMask0 = 0
        // There is one local per element, typed as its property and started at null, so an element
        // the loop never reaches is passed on as null.
        var field0: Int? = null
        var field1: Boolean? = null
        var field2: Boolean? = null
        var field3: Boolean? = null
        var field4: Boolean? = null
        var field5: Boolean? = null
        var field6: Boolean? = null
        var field7: Boolean? = null
        var field8: Boolean? = null
        var field9: Boolean? = null
        var field10: Boolean? = null
        var field11: LocalizedMessage? = null
        var field12: Boolean? = null
        var field13: Boolean? = null
        var field14: Int? = null
        var field15: Boolean? = null
        var field16: Boolean? = null
        var field17: Boolean? = null
        var field18: Boolean? = null
        var field19: Int? = null

        var loop = true
        while (loop) {
            // decodeElementIndex returns the next element's index, or DECODE_DONE when the
            // structure has no more elements. Any other value, such as an index past 19 or a
            // negative code, falls to the else branch and aborts with SerializationException.
            when (val index = composite.decodeElementIndex(clzDesc)) {
                CompositeDecoder.DECODE_DONE -> {
                    loop = false
                }

                // Each branch decodes through the nullable element call, which accepts an explicit
                // null, and passes the slot's current value as the previous-value argument. For
                // index 0 the mask gains 1 shl 0 = 0x1, the bit the constructor checks for
                // horizontalListVisibleItems.
                0 -> {
                    field0 = composite.decodeNullableSerializableElement(clzDesc, index, Int.serializer(), field0)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                1 -> {
                    field1 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field1)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                2 -> {
                    field2 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field2)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                3 -> {
                    field3 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field3)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                4 -> {
                    field4 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field4)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                5 -> {
                    field5 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field5)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                6 -> {
                    field6 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field6)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                7 -> {
                    field7 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field7)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                8 -> {
                    field8 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field8)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                9 -> {
                    field9 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field9)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                10 -> {
                    field10 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field10)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                // Index 11 is the only nested object: LocalizedMessageSerializer decodes it as its
                // own structure. 1 shl 11 = 0x800 is the promoMessage bit.
                11 -> {
                    field11 =
                        composite.decodeNullableSerializableElement(clzDesc, index, LocalizedMessageSerializer, field11)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                12 -> {
                    field12 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field12)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                13 -> {
                    field13 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field13)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                14 -> {
                    field14 = composite.decodeNullableSerializableElement(clzDesc, index, Int.serializer(), field14)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                15 -> {
                    field15 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field15)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                16 -> {
                    field16 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field16)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                17 -> {
                    field17 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field17)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                18 -> {
                    field18 = composite.decodeNullableSerializableElement(clzDesc, index, Boolean.serializer(), field18)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                // 1 shl 19 = 0x80000 is the highest bit used, and it is matched to
                // reverseGeocodeEventsLimit in the masked constructor.
                19 -> {
                    field19 = composite.decodeNullableSerializableElement(clzDesc, index, Int.serializer(), field19)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // This runs only after DECODE_DONE, so the decoder finishes the structure once all
        // elements are read.
        composite.endStructure(clzDesc)
        // The leading Int selects the masked secondary constructor. The field arguments must
        // follow element order 0 to 19, because each one is paired with the bit of the same index.
        return DashboardRemoteSettingsModel(
            bitMask0,
            field0,
            field1,
            field2,
            field3,
            field4,
            field5,
            field6,
            field7,
            field8,
            field9,
            field10,
            field11,
            field12,
            field13,
            field14,
            field15,
            field16,
            field17,
            field18,
            field19
        )
    }

    /**
     * Reads all 20 properties into locals first, then writes them under one structure in ascending
     * index order.
     */
    override fun serialize(encoder: Encoder, value: DashboardRemoteSettingsModel) {
        val field0 = value.horizontalListVisibleItems
        val field1 = value.showAdsIntoList
        val field2 = value.showAdsOnTop
        val field3 = value.showAdsOnBottom
        val field4 = value.showAsList
        val field5 = value.showLocationList
        val field6 = value.showLikeMessage
        val field7 = value.showFabs
        val field8 = value.showWeather
        val field9 = value.showTutorial
        val field10 = value.showPromoMessage
        val field11 = value.promoMessage
        val field12 = value.showWorldEvents
        val field13 = value.showClosestEvents
        val field14 = value.maxCustomLocationAddableValue
        val field15 = value.showTutorialAsFab
        val field16 = value.closestEventReverseGeocodeIsEnabled
        val field17 = value.customEventReverseGeocodeIsEnabled
        val field18 = value.worldEventReverseGeocodeIsEnabled
        val field19 = value.reverseGeocodeEventsLimit

        val output = encoder.beginStructure(descriptor)

        // A non-null value is always written. A null is written only when
        // shouldEncodeElementDefault returns true for that index, since null is every property's
        // default. Otherwise the key is left out, and decoding it back gives null again through
        // the optional element and the clear mask bit.
        if (output.shouldEncodeElementDefault(descriptor, 0) || field0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), field0)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || field1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), field1)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || field2 != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), field2)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || field3 != null) {
            output.encodeNullableSerializableElement(descriptor, 3, Boolean.serializer(), field3)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || field4 != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), field4)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || field5 != null) {
            output.encodeNullableSerializableElement(descriptor, 5, Boolean.serializer(), field5)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || field6 != null) {
            output.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), field6)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || field7 != null) {
            output.encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), field7)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || field8 != null) {
            output.encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), field8)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || field9 != null) {
            output.encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), field9)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || field10 != null) {
            output.encodeNullableSerializableElement(descriptor, 10, Boolean.serializer(), field10)
        }
        // promoMessage is written by LocalizedMessageSerializer as a nested structure, or as a
        // null under the same rule as the other elements.
        if (output.shouldEncodeElementDefault(descriptor, 11) || field11 != null) {
            output.encodeNullableSerializableElement(descriptor, 11, LocalizedMessageSerializer, field11)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || field12 != null) {
            output.encodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), field12)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || field13 != null) {
            output.encodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), field13)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || field14 != null) {
            output.encodeNullableSerializableElement(descriptor, 14, Int.serializer(), field14)
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || field15 != null) {
            output.encodeNullableSerializableElement(descriptor, 15, Boolean.serializer(), field15)
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || field16 != null) {
            output.encodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), field16)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || field17 != null) {
            output.encodeNullableSerializableElement(descriptor, 17, Boolean.serializer(), field17)
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || field18 != null) {
            output.encodeNullableSerializableElement(descriptor, 18, Boolean.serializer(), field18)
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || field19 != null) {
            output.encodeNullableSerializableElement(descriptor, 19, Int.serializer(), field19)
        }

        // Closes the structure opened above, and must come after the last element call.
        output.endStructure(descriptor)
    }

    /**
     * The model has no type parameters, so the inherited default is returned unchanged.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
