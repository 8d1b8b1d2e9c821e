package app.tellus.functions

import app.compose.MapUiState
import app.paywall2.PaywallState
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PackageType

/**
 * The paywall state once the offerings have loaded (moved here from TagDispatchLambda kind 4).
 */
class OfferingStateReducer(private val offering: Offering) : (MapUiState) -> MapUiState {
    override fun invoke(state: MapUiState): MapUiState {
        state as PaywallState

        // An ANNUAL package is preferred. Otherwise the first package is used, which may be null.
        val defaultPackage = offering.availablePackages.find { packageToBuy ->
            packageToBuy.packageType == PackageType.ANNUAL
        } ?: offering.availablePackages.firstOrNull()

        return PaywallState(offering, defaultPackage, false)
    }
}
