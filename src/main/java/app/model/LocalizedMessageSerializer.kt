/*
 * Converts LocalizedMessage to and from a two-element structure, with messageKey at index 0 and
 * defaultValue at index 1, both optional nullable strings. Decoding records each element it reads
 * in a bit mask. Encoding skips null values unless the encoder asks for defaults. This is the same
 * scheme DashboardRemoteSettingsModelSerializer uses, and it serves that serializer's nested
 * promoMessage element.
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
object LocalizedMessageSerializer : GeneratedSerializer<LocalizedMessage> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.app.core.model.LocalizedMessage") {
            element<String?>("messageKey", isOptional = true)
            element<String?>("defaultValue", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val ksString = String.serializer()
        return arrayOf(
            ksString.nullable,
            ksString.nullable,
        )
    }

    /**
     * A payload {"defaultValue": "x"} sets field1, gives bitMask0 = 0x2 and leaves field0 null. An
     * empty object {} gives mask 0 and both properties null.
     */
    override fun deserialize(decoder: Decoder): LocalizedMessage {
        val clzDesc = descriptor
        val composite = decoder.beginStructure(clzDesc)

        var bitMask0 = 0
        var field0: String? = null
        var field1: String? = null

        var loop = true
        while (loop) {
            when (val index = composite.decodeElementIndex(clzDesc)) {
                CompositeDecoder.DECODE_DONE -> {
                    loop = false
                }

                0 -> {
                    field0 = composite.decodeNullableSerializableElement(clzDesc, index, String.serializer(), field0)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                1 -> {
                    field1 = composite.decodeNullableSerializableElement(clzDesc, index, String.serializer(), field1)
                    bitMask0 = bitMask0 or (1 shl index)
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        composite.endStructure(clzDesc)
        // In this constructor the mask sits between the two strings, not first. The call must keep
        // that order, since the (String?, Int, String?) signature is what sets it apart from the
        // two-argument primary constructor.
        return LocalizedMessage(field0, bitMask0, field1)
    }

    override fun serialize(encoder: Encoder, value: LocalizedMessage) {
        val field0 = value.messageKey
        val field1 = value.defaultValue

        val output = encoder.beginStructure(descriptor)

        // A non-null string is always written. A null one is written only when
        // shouldEncodeElementDefault returns true for its index.
        if (output.shouldEncodeElementDefault(descriptor, 0) || field0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), field0)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || field1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), field1)
        }

        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
