/*
 * Holds a decoded endpoint response, with its earthquake list and its type, each null when absent.
 */
package earthquake.networkmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = EarthquakeResponseModelSerializer::class)
/**
 * Data structure for the endpoint response
 */
public data class EarthquakeResponseModel(
  public val earthquakes: List<Earthquake>? = null,
  public val type: String? = null,
) {
  public companion object {
    /**
     * Entry 0 serves the earthquakes list, and entry 1, for type, is null.
     */
    public val featuresSerializers: Array<KSerializer<*>?> =
        arrayOf(ListSerializer(EarthquakeSerializer), null)

  }
}
