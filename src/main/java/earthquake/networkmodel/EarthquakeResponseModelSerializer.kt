/*
 * Converts EarthquakeResponseModel to and from a two-element structure, handing each list item to
 * EarthquakeSerializer. The descriptor fixes element indices 0 and 1, and serialize and
 * deserialize reach elements only by those indices, so all three must change together. Null fields
 * are left out on encode unless the format asks for defaults, and keys absent on decode stay null.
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

public object EarthquakeResponseModelSerializer : KSerializer<EarthquakeResponseModel> {
  /**
   * The wire key for the earthquakes property is "features", so an input of {"features": [...]}
   * fills earthquakes.
   */
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.example.quakes.sharedmodule.earthquake.model.networkmodel.EarthquakeResponseModel") {
        element<List<Earthquake>?>("features", isOptional = true)
        element<String?>("type", isOptional = true)
      }

  public override fun serialize(encoder: Encoder, `value`: EarthquakeResponseModel) {
    encoder.encodeStructure(descriptor) {
      // shouldEncodeElementDefault is true when the format encodes defaults. Every default is
      // null, so in that mode a null list is written as an explicit null; otherwise a null list is
      // skipped.
      if (shouldEncodeElementDefault(descriptor, 0) || value.earthquakes != null)
          encodeNullableSerializableElement(descriptor, 0,
          ListSerializer(EarthquakeSerializer),
          value.earthquakes)
      if (shouldEncodeElementDefault(descriptor, 1) || value.type != null)
          encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
    }
  }

  public override fun deserialize(decoder: Decoder): EarthquakeResponseModel =
      decoder.decodeStructure(descriptor) {
        // Both locals start null, so a key missing from the input yields null instead of failing
        // the decode.
        var earthquakesValue: List<Earthquake>? = null
        var typeValue: String? = null
        // Keys may arrive in either order. DECODE_DONE ends the loop, and an unrecognised index
        // throws SerializationException.
        loop@ while (true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> earthquakesValue =
                decodeNullableSerializableElement(descriptor, 0,
                ListSerializer(EarthquakeSerializer),
                earthquakesValue)
            1 -> typeValue =
                decodeNullableSerializableElement(descriptor, 1, String.serializer(), typeValue)
            CompositeDecoder.DECODE_DONE -> break@loop
            else -> throw SerializationException("An unknown field for index $index")
          }
        }
        EarthquakeResponseModel(
          earthquakes = earthquakesValue,
          type = typeValue,
        )
      }
}
