package geoname

import kotlinx.serialization.Serializable

/**
 * The localityInfo object of a GeocodeResponse: the administrative and informative areas around
 * the point.
 */
@Serializable
data class LocalityInfo(
    var administrative: List<Administrative>? = null,
    var informative: List<Informative>? = null,
)
