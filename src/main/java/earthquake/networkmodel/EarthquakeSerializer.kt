/*
 * Maps Earthquake to a four-element structure and back, passing geometry to GeometrySerializer,
 * properties to PropertiesSerializer and the two strings to the built-in String serializer. Each
 * element's index in the descriptor is the number used in serialize, in the decode when-branches
 * and in the constructor call. Adding or reordering a field therefore means updating all of them
 * at the same index. The ListSerializer in EarthquakeResponseModelSerializer calls this once per
 * list item.
 */
package earthquake.networkmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

public object EarthquakeSerializer : KSerializer<Earthquake> {
  /**
   * All four elements are optional, so an input object with none of these keys still decodes. For
   * example, {} gives Earthquake(null, null, null, null).
   */
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
      "com.example.quakes.sharedmodule.earthquake.model.networkmodel.Earthquake") {
        element<Geometry?>("geometry", isOptional = true)
        element<Properties?>("properties", isOptional = true)
        element<String?>("type", isOptional = true)
        element<String?>("id", isOptional = true)
      }

  public override fun serialize(encoder: Encoder, `value`: Earthquake) {
    encoder.encodeStructure(descriptor) {
      // Each field is written only when it is non-null or when the format encodes defaults. With
      // Json's encodeDefaults off, an Earthquake with only id set encodes as {"id": ...}.
      if (shouldEncodeElementDefault(descriptor, 0) || value.geometry != null)
          encodeNullableSerializableElement(descriptor, 0, GeometrySerializer, value.geometry)
      if (shouldEncodeElementDefault(descriptor, 1) || value.properties != null)
          encodeNullableSerializableElement(descriptor, 1, PropertiesSerializer, value.properties)
      if (shouldEncodeElementDefault(descriptor, 2) || value.type != null)
          encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.type)
      if (shouldEncodeElementDefault(descriptor, 3) || value.id != null)
          encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.id)
    }
  }

  public override fun deserialize(decoder: Decoder): Earthquake = decoder.decodeStructure(descriptor) {
        var geometryValue: Geometry? = null
        var propertiesValue: Properties? = null
        var typeValue: String? = null
        var idValue: String? = null
        // Elements can arrive in any order because each branch stores into its own local. A key
        // holding JSON null stores null.
        loop@ while (true) {
          when (val index = decodeElementIndex(descriptor)) {
            0 -> geometryValue = decodeNullableSerializableElement(descriptor, 0,
                GeometrySerializer, geometryValue)
            1 -> propertiesValue = decodeNullableSerializableElement(descriptor, 1,
                PropertiesSerializer, propertiesValue)
            2 -> typeValue = decodeNullableSerializableElement(descriptor, 2,
                String.serializer(), typeValue)
            3 -> idValue = decodeNullableSerializableElement(descriptor, 3,
                String.serializer(), idValue)
            // DECODE_DONE ends the object; any other index, including the format's unknown-name
            // result, throws SerializationException.
            CompositeDecoder.DECODE_DONE -> break@loop
            else -> throw SerializationException("An unknown field for index $index")
          }
        }
        Earthquake(
          geometry = geometryValue,
          properties = propertiesValue,
          type = typeValue,
          id = idValue,
        )
      }
}
