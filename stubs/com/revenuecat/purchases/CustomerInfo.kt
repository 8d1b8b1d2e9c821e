// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
package com.revenuecat.purchases

/** The user's entitlements; the stand-in's user starts with none active. */
class CustomerInfo(val entitlements: EntitlementInfos) {
    override fun toString() = "CustomerInfo(active=${entitlements.active.keys})"
}

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val productIdentifier: String)

enum class PurchasesErrorCode(val description: String) {
    PurchaseCancelledError("Purchase was cancelled."),
    StoreProblemError("There was a problem with the store."),
    PurchaseNotAllowedError("The device or user is not allowed to make the purchase."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String
        get() = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

/** What a purchase is made with: the activity that shows the store sheet and the package to buy. */
class PurchaseParams(val activity: android.app.Activity, val packageToPurchase: Package) {
    class Builder(private val activity: android.app.Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}
