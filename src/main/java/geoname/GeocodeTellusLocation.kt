package geoname

import com.zaltelor.salvatore.core.model.TellusLocation

/**
 * The place as a saved location: its point, name (locality, else city, else region) and country;
 * null when the answer has no point.
 */
fun GeocodeResponse.toTellusLocation(): TellusLocation? {
    val lat = latitude ?: return null
    val lng = longitude ?: return null
    return TellusLocation(
        lat,
        lng,
        address = locality?.takeIf { it.isNotEmpty() } ?: city?.takeIf { it.isNotEmpty() } ?: principalSubdivision,
        countryCode = countryCode,
        countryName = countryName,
    )
}
