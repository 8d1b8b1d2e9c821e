package earthquake.networkmodel

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty JSON object decodes to Earthquake() with all four
 * fields null.
 */
@Serializable(with = EarthquakeSerializer::class)
/**
 * Data structure for the list elements in the endPoint response
 */
public data class Earthquake(
  public val geometry: Geometry? = null,
  public val properties: Properties? = null,
  public val type: String? = null,
  public val id: String? = null,
)
