/*
 * Paywall screen state; it starts in loading with no offering or selected package.
 */
package app.paywall2

import app.compose.MapUiState
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package

data class PaywallState(
    val offering: Offering? = null,
    val selectedPackage: Package? = null,
    val isLoading: Boolean = true
) : MapUiState
