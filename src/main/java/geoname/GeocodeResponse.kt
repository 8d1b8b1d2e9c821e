/*
 * Holds fourteen nullable scalar fields and a nested LocalityInfo, encoded and decoded by
 * GeocodeResponseSerializer.
 */
package geoname

import kotlinx.serialization.Serializable

/**
 * Only localityInfo defaults to a new LocalityInfo() instead of null, and the serializer treats
 * that instance as the default value.
 */
@Serializable(with = GeocodeResponseSerializer::class)
data class GeocodeResponse(
    var latitude : Double? = null,
    var lookupSource: String? = null,
    var longitude: Double? = null,
    var localityLanguageRequested: String? = null,
    var continent: String? = null,
    var continentCode: String? = null,
    var countryName: String? = null,
    var countryCode: String? = null,
    var principalSubdivision: String? = null,
    var principalSubdivisionCode: String? = null,
    var city: String? = null,
    var locality: String? = null,
    var postcode: String? = null,
    var plusCode: String? = null,
    var localityInfo: LocalityInfo? = LocalityInfo()
) {
    companion object
}
