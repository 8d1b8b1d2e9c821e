/*
 * Effect sent by PaywallViewModel when a purchase tap has a selected package.
 */
package app.paywall2

import com.revenuecat.purchases.Package

data class OnPurchaseTappedEffect(
    val rcPackage: Package
) : PaywallEffect()
