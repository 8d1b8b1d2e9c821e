/*
 * Success effect with optional product title and price; restore success sends it empty.
 */
package app.paywall2

data class PurchaseSuccess(
    val productTitle: String? = null,
    val productPrice: String? = null
) : PaywallEffect()
