/*
 * Hand-written kotlinx.serialization serializer that writes a Coordinate as a structure of two
 * doubles and reads it back. The descriptor fixes the element indices, latitude at 0 and longitude
 * at 1, and serialize, deserialize and childSerializers all depend on that order. Decoding
 * requires both fields.
 */
package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object CoordinateSerializer : GeneratedSerializer<Coordinate> {
	/**
	 * The order of the element declarations sets the indices used below; reordering these lines
	 * would swap latitude and longitude in every payload.
	 */
	override val descriptor: SerialDescriptor =
		buildClassSerialDescriptor("com.zaltelor.salvatore.core.model.Coordinate") {
			element<Double>("latitude")
			element<Double>("longitude")
		}

	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer(), Double.serializer())

	/**
	 * Both values are always written in index order, because neither element is marked optional in
	 * the descriptor.
	 */
	override fun serialize(encoder: Encoder, value: Coordinate) {
		val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
		compositeOutput.encodeDoubleElement(descriptor, 0, value.latitude)
		compositeOutput.encodeDoubleElement(descriptor, 1, value.longitude)
		compositeOutput.endStructure(descriptor)
	}

	override fun deserialize(decoder: Decoder): Coordinate {
		val compositeInput = decoder.beginStructure(descriptor)
		var latitude: Double? = null
		var longitude: Double? = null
		// Keys may come in any order, so indices are read until DECODE_DONE; an index outside 0..1
		// throws SerializationException.
		while (true) {
			when (val index = compositeInput.decodeElementIndex(descriptor)) {
				DECODE_DONE -> break
				0 -> latitude = compositeInput.decodeDoubleElement(descriptor, 0)
				1 -> longitude = compositeInput.decodeDoubleElement(descriptor, 1)
				else -> throw SerializationException("An unknown field for index $index")
			}
		}
		compositeInput.endStructure(descriptor)
		// A payload with only one key, such as latitude alone, fails here with
		// MissingFieldException instead of defaulting the other value to zero.
		return Coordinate(
			latitude ?: throw MissingFieldException(
				"latitude", "com.zaltelor.salvatore.core.model.Coordinate"
			), longitude ?: throw MissingFieldException(
				"longitude", "com.zaltelor.salvatore.core.model.Coordinate"
			)
		)
	}
}
