/*
 * Holds thirteen settings: ten nullable flags that default to null, so an absent key stays
 * distinct from false, an Int defaulting to 400, a nullable zoom defaulting to 5.0 and a nullable
 * Coordinate. MapsRemoteSettingsModelSerializer encodes and decodes it.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable(with = MapsRemoteSettingsModelSerializer::class)
data class MapsRemoteSettingsModel(
    val showMapsFilters: Boolean? = null,
    val showExpandReduceButton: Boolean? = null,
    val showUserLocationButton: Boolean? = null,
    val showFilterByDistanceButton : Boolean? = null,
    val showFilterByMagnitudeButton: Boolean? = null,
    val showFilterByTimeRow : Boolean? = null,
    val showOrderByRow: Boolean? = null,
    val showFilterByProviderRow: Boolean? = null,
    val showTopAds: Boolean? = null,
    val showBottomAds: Boolean? = null,
    val maxLoadableEvents: Int = 400,
    val initialMapZoom: Double? = 5.0,
    val initialDefaultLocation: Coordinate? = null,
)
