/*
 * Handles three purchase outcomes in one class, chosen by kind. The CustomerInfo branches set the
 * PurchaseManager's purchased flag to whether any entitlement is active. The restore branches then
 * run the ActionRunner held in extra.
 */
package app.threading

import app.paywall2.ActionRunner
import app.purchase.PurchaseManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

/**
 * Customer-info and restore callbacks (moved here from LambdaDispatcher kinds 7, 8 and 9): kind 7
 * stores the premium flag and reports it, 8 is a restore error, 9 a restore success.
 */
class PurchaseCallback(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            7 -> {
                val activity = captured as PurchaseManager
                // The result callback may be null, and the flag is stored either way.
                val onPurchaseResult = extra as ((Boolean) -> Any?)?
                val customerInfo = p1 as CustomerInfo
                activity.purchased = customerInfo.entitlements.active.isNotEmpty()
                onPurchaseResult?.invoke(activity.purchased)
            }
            8 -> {
                val dispatcher = extra as ActionRunner
                // The cast only checks the argument's type. The error itself is never read before
                // the runner is invoked.
                p1 as PurchasesError
                dispatcher.invoke()
            }
            else -> {
                // Any kind other than 7 or 8 lands here and expects a PurchaseManager, an
                // ActionRunner and a CustomerInfo.
                val purchaseActivity = captured as PurchaseManager
                val dispatcher = extra as ActionRunner
                val customerInfo = p1 as CustomerInfo
                purchaseActivity.purchased = customerInfo.entitlements.active.isNotEmpty()
                dispatcher.invoke()
            }
        }
    }
}
