package earthquake.networkmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = GeometrySerializer::class)
/**
 * Data structure for the geometry object: the coordinates of the earthquake and the type of the object.
 */
public data class Geometry(
  public val coordinates: List<Double>? = null,
  public val type: String? = null,
) {
  public companion object {
    /**
     * Entry i pairs with descriptor element i. Index 0 is the list-of-Double serializer for
     * "coordinates", and index 1 is null for the string "type".
     */
    public val coordinatesSerializers: Array<KSerializer<*>?> =
        arrayOf(ListSerializer(Double.serializer()), null)

  }
}
