package app.purchase

import app.threading.PurchaseCallback
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith

/**
 * The user's premium state. One class under the names the callers use: PurchaseHandler and
 * PurchaseViewModel (app.billing), PurchasesAdapter (app.purchases), SubscriptionManager.
 */
class PurchaseManager {
    /** Whether an entitlement is active, as the last customer info or restore reported. */
    @JvmField
    var purchased: Boolean = false

    val isPremium: Boolean
        get() = purchased

    /** Whether the store can take payments; set from Purchases.canMakePayments. */
    @JvmField
    var isBillingReady: Boolean = false

    /** Asks the store for the customer info and stores whether an entitlement is active. */
    fun refreshCustomerInfo(onPurchaseResult: ((Boolean) -> Any?)? = null) {
        Purchases.sharedInstance.getCustomerInfoWith(onSuccess = PurchaseCallback(this, 7, onPurchaseResult))
    }
}
