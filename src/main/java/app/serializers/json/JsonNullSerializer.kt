/*
 * Serializes the JsonNull singleton. The encoder or decoder is first passed to a Toaster check;
 * then writing emits null and reading returns JsonNull.
 */
package app.serializers.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.internal.JsonDecodingException

internal object JsonNullSerializer : KSerializer<JsonNull> {
	override val descriptor: SerialDescriptor =
		buildSerialDescriptor("kotlinx.serialization.json.JsonNull", SerialKind.ENUM)

	override fun serialize(encoder: Encoder, value: JsonNull) {
		Toaster.checkJsonEncoder(encoder)
		encoder.encodeNull()
	}

	override fun deserialize(decoder: Decoder): JsonNull {
		Toaster.checkJsonDecoder(decoder)
		// decodeNotNullMark is true when the next value is not null, so input such as 0 or a
		// string is rejected here before decodeNull consumes the literal.
		if (decoder.decodeNotNullMark()) throw JsonDecodingException("Expected 'null' literal")
		decoder.decodeNull()
		return JsonNull
	}
}
