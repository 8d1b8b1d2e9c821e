/*
 * Encodes and decodes PaywallSettingsModel as three optional elements. The two nullable Ints use
 * Int.serializer(), and the nullable BestPackageToSell uses slot 2 of
 * PaywallSettingsModel.serializers in childSerializers, deserialize and serialize alike. Every
 * field defaults to null, so decoding starts from nulls and encoding skips null fields unless the
 * format asks for defaults.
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

@OptIn(InternalSerializationApi::class)
object PaywallSettingsModelSerializer : GeneratedSerializer<PaywallSettingsModel> {

    /**
     * The serial name differs from the Kotlin package app.model, and formats that record serial
     * names see this string.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.app.core.model.PaywallSettingsModel") {
            element<Int?>("annualDiscountPercentage", isOptional = true)
            element<Int?>("monthlyDiscountPercentage", isOptional = true)
            // element<BestPackageToSell?>() builds this descriptor from the enum's own serializer,
            // so it must describe the same type as the serializer in slot 2.
            element<BestPackageToSell?>("bestPackageToSell", isOptional = true)
        }

    /**
     * Entry 2 comes from PaywallSettingsModel.serializers, so the enum is encoded by name.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = PaywallSettingsModel.serializers
        @Suppress("UNCHECKED_CAST")
        return arrayOf(
            Int.serializer().nullable,
            Int.serializer().nullable,
            (s[2] as KSerializer<BestPackageToSell>).nullable
        )
    }

    /**
     * Absent keys stay null, so input holding only annualDiscountPercentage 20 yields
     * PaywallSettingsModel(20, null, null). Indices outside 0..2, other than DECODE_DONE, throw
     * SerializationException.
     */
    override fun deserialize(decoder: Decoder): PaywallSettingsModel {
        val dec = decoder.beginStructure(descriptor)
        val s = PaywallSettingsModel.serializers
        var annualDiscountPercentage: Int? = null
        var monthlyDiscountPercentage: Int? = null
        var bestPackageToSell: BestPackageToSell? = null
        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> annualDiscountPercentage =
                    dec.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), annualDiscountPercentage)
                1 -> monthlyDiscountPercentage =
                    dec.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), monthlyDiscountPercentage)
                // s[2] is typed KSerializer<*>, so the slot is asserted non-null and the decoded
                // value is cast back to BestPackageToSell?.
                2 -> bestPackageToSell =
                    dec.decodeNullableSerializableElement(descriptor, 2, s[2]!!, bestPackageToSell) as BestPackageToSell?
                else -> throw SerializationException("An unknown field for index $i")
            }
        }
        // The structure is closed before the constructor runs, and the arguments follow its
        // parameter order.
        dec.endStructure(descriptor)
        return PaywallSettingsModel(annualDiscountPercentage, monthlyDiscountPercentage, bestPackageToSell)
    }

    /**
     * With defaults off, PaywallSettingsModel(10, null, null) writes only index 0.
     */
    override fun serialize(encoder: Encoder, value: PaywallSettingsModel) {
        val enc = encoder.beginStructure(descriptor)
        val s = PaywallSettingsModel.serializers
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.annualDiscountPercentage != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.annualDiscountPercentage)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.monthlyDiscountPercentage != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.monthlyDiscountPercentage)
        }
        // The unchecked cast holds only while slot 2 is BestPackageToSell.serializer().
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.bestPackageToSell != null) {
            @Suppress("UNCHECKED_CAST")
            enc.encodeNullableSerializableElement(descriptor, 2, s[2] as KSerializer<BestPackageToSell>, value.bestPackageToSell)
        }
        enc.endStructure(descriptor)
    }

    /**
     * The model has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
