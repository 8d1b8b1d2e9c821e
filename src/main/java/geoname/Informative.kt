package geoname

import kotlinx.serialization.Serializable

/**
 * Encoded by InformativeSerializer, whose element indices must track these six properties.
 */
@Serializable(with = InformativeSerializer::class)
data class Informative(
    var name: String? = null,
    var description: String? = null,
    var order: Int? = null,
    var isoCode: String? = null,
    var wikidataId: String? = null,
    var geonameId: Int? = null,
)
