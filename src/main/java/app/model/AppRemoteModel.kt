/*
 * Serializable remote configuration; every field is nullable, and a missing key decodes to null,
 * or to 2 for interstitialShowFactor and false for enablePurchase.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class AppRemoteModel(
	val country: String? = null,
	val forceUpdate: Boolean? = null,
	val showAds: Boolean? = null,
	val showAdsIntoNotification: Boolean? = null,
	val dashboardSettings: DashboardRemoteSettingsModel? = null,
	val mapsSettings: MapsRemoteSettingsModel? = null,
	val interstitialShowFactor: Int? = 2,
	val enablePurchase: Boolean? = false,
	val paywallSettings: PaywallSettingsModel? = null,
)
