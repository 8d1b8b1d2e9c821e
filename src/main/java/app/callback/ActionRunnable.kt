/*
 * Runs a stored callback when executed as a Runnable, and the integer type chooses how: types 0 to
 * 3 call it directly, types 4 to 8 each pass it to one object's a method, and every other value
 * goes to IdentityManager.a.
 */
package app.callback

import com.revenuecat.purchases.common.diagnostics.DiagnosticsSynchronizer
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker
import com.revenuecat.purchases.common.events.EventsManager
import com.revenuecat.purchases.common.offerings.OfferingsManager
import com.revenuecat.purchases.deeplinks.WebPurchaseRedemptionHelper
import com.revenuecat.purchases.identity.IdentityManager

class ActionRunnable(
    @JvmField val action: () -> Unit,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            4 -> DiagnosticsSynchronizer.a(action)
            5 -> DiagnosticsTracker.a(action)
            6 -> EventsManager.a(action)
            7 -> OfferingsManager.a(action)
            8 -> WebPurchaseRedemptionHelper.a(action)
            0, 1, 2, 3 -> action()
            else -> IdentityManager.a(action)
        }
    }
}
