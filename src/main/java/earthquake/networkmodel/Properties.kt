package earthquake.networkmodel

import kotlinx.serialization.Serializable

/**
 * The properties object of a list element in the endPoint response. Every field defaults to null.
 */
@Serializable(with = PropertiesSerializer::class)
public data class Properties(
  public val author: String? = null,
  public val eventId: Int? = null,
  public val mag: Double? = null,
  public val magType: String? = null,
  public val originId: Int? = null,
  public val place: String? = null,
  public val time: String? = null,
  public val type: String? = null,
  public val url: String? = null,
  public val version: Int? = null,
  public val detail: String? = null,
  public val felt: String? = null,
  public val alert: String? = null,
  public val tsunami: Int? = null,
  public val nst: Int? = null,
  public val sig: Int? = null,
  public val code: String? = null,
  public val flynnRegion: String? = null,
  public val sourceId: String? = null,
)
