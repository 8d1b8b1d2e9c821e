/*
 * Converts Geometry to and from a structure with a list of doubles under "coordinates" and a
 * string under "type". Encoding skips null fields unless the format encodes defaults. Indices 0
 * and 1 tie the descriptor to both methods, so a new element needs a matching index in each.
 */
package earthquake.networkmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

public object GeometrySerializer : KSerializer<Geometry> {
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
      "com.example.quakes.sharedmodule.earthquake.model.networkmodel.Geometry") {
        // Each list item goes through Double.serializer, so a non-numeric item makes the decode of
        // the whole geometry fail.
        element<List<Double>?>("coordinates", isOptional = true)
        element<String?>("type", isOptional = true)
      }

  public override fun serialize(encoder: Encoder, `value`: Geometry) {
    encoder.encodeStructure(descriptor) {
      if (shouldEncodeElementDefault(descriptor, 0) || value.coordinates != null)
          // A new ListSerializer wraps Double.serializer here and again in deserialize. Both must
          // use the same element type as the descriptor's List<Double>.
          encodeNullableSerializableElement(descriptor, 0,
          ListSerializer(Double.serializer()),
          value.coordinates)
      if (shouldEncodeElementDefault(descriptor, 1) || value.type != null)
          encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
    }
  }

  public override fun deserialize(decoder: Decoder): Geometry = decoder.decodeStructure(descriptor) {
        var coordinatesValue: List<Double>? = null
        var typeValue: String? = null
        // Loops until DECODE_DONE. An unrecognised index throws SerializationException, and a
        // missing key stays null.
        loop@ while (true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> coordinatesValue =
                decodeNullableSerializableElement(descriptor, 0,
                ListSerializer(Double.serializer()),
                coordinatesValue)
            1 -> typeValue =
                decodeNullableSerializableElement(descriptor, 1, String.serializer(), typeValue)
            CompositeDecoder.DECODE_DONE -> break@loop
            else -> throw SerializationException("An unknown field for index $index")
          }
        }
        // The list is passed on as decoded, with no check on its length.
        Geometry(
          coordinates = coordinatesValue,
          type = typeValue,
        )
      }
}
