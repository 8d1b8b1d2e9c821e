/*
 * Holds one administrative entry whose seven fields are all nullable and default to null; it is
 * encoded and decoded only through AdministrativeSerializer.
 */
package geoname

import kotlinx.serialization.Serializable

@Serializable(with = AdministrativeSerializer::class)
data class Administrative(
    var name: String? = null,
    var description: String? = null,
    var order: Int? = null,
    var adminLevel: Int? = null,
    var isoCode: String? = null,
    var wikidataId: String? = null,
    var geonameId: Int? = null,
) {
    companion object
}
