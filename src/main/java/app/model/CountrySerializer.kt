/*
 * Serializes Country as a three-element structure: id and nameKey are required strings, and
 * defaultProvider is an optional, nullable EventProvider. Encoding leaves out a null
 * defaultProvider unless the format asks for defaults. Decoding leaves defaultProvider null when
 * it is absent, and rejects input that lacks id or nameKey.
 */
package app.model

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CountrySerializer : GeneratedSerializer<Country> {
	/**
	 * The third argument is the element count and must match the three addElement calls; each
	 * boolean marks whether that element may be absent.
	 */
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("com.zaltelor.salvatore.core.model.Country", this, 3).apply {
			addElement("id", false)
			addElement("nameKey", false)
			addElement("defaultProvider", true)
		}

	override fun childSerializers(): Array<KSerializer<*>> =
		arrayOf(String.serializer(), String.serializer(), EventProvider.serializer().nullable)

	override fun serialize(encoder: Encoder, value: Country) {
		val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
		compositeOutput.encodeStringElement(descriptor, 0, value.id)
		compositeOutput.encodeStringElement(descriptor, 1, value.nameKey)
		// For example, with a null provider and a format that does not encode defaults, the key is
		// left out entirely rather than written as null.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.defaultProvider != null)
			compositeOutput.encodeNullableSerializableElement(
				descriptor, 2, EventProvider.serializer().nullable, value.defaultProvider
			)
		compositeOutput.endStructure(descriptor)
	}

	override fun deserialize(decoder: Decoder): Country {
		val compositeInput = decoder.beginStructure(descriptor)
		var id: String? = null
		var nameKey: String? = null
		var defaultProvider: EventProvider? = null
		while (true) {
			when (val index = compositeInput.decodeElementIndex(descriptor)) {
				DECODE_DONE -> break
				0 -> id = compositeInput.decodeStringElement(descriptor, 0)
				1 -> nameKey = compositeInput.decodeStringElement(descriptor, 1)
				// The value is read through the nullable wrapper, so an explicit null in the input
				// is accepted and stored as null.
				2 -> defaultProvider = compositeInput.decodeNullableSerializableElement(
					descriptor, 2, EventProvider.serializer().nullable, defaultProvider
				)
				else -> throw UnknownFieldException(index)
			}
		}
		compositeInput.endStructure(descriptor)
		return Country(
			id = id ?: throw MissingFieldException(
				"id",
				"com.zaltelor.salvatore.core.model.Country"
			), nameKey = nameKey ?: throw MissingFieldException(
				"nameKey", "com.zaltelor.salvatore.core.model.Country"
			), defaultProvider = defaultProvider
		)
	}
}
