package checkout

import app.purchase.PurchaseManager
import com.revenuecat.purchases.interfaces.Callback

/**
 * Purchases.canMakePayments' answer for [purchaseManager]: whether the store can take payments.
 * [kind] is the lambda's index in the merged callback group; only 9 is used.
 */
class CheckoutCallback(private val kind: Int, private val purchaseManager: PurchaseManager) : Callback<Boolean> {
    override fun onReceived(result: Boolean) {
        purchaseManager.isBillingReady = result
    }
}
