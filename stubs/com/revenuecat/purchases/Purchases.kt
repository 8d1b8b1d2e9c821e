// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
// No store is reached: the user is unpaid (no active entitlement).
package com.revenuecat.purchases

import android.util.Log
import java.util.UUID

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** The configured user id, or an anonymous one when none was given. */
    val appUserID: String = configuration.appUserID ?: "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    companion object {
        var logLevel: LogLevel = LogLevel.INFO

        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = checkNotNull(instance) { "Purchases.configure has not been called" }

        fun configure(configuration: PurchasesConfiguration): Purchases {
            val purchases = Purchases(configuration)
            instance = purchases
            if (logLevel <= LogLevel.INFO) Log.i("Purchases", "configured for ${purchases.appUserID}")
            return purchases
        }
    }
}
