// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
// No store is reached: the user is unpaid (no active entitlement).
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.models.StoreTransaction
import java.util.UUID

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /** The configured user id, or an anonymous one when none was given. */
    val appUserID: String = configuration.appUserID ?: "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    /**
     * What the store knows of this user. It starts with no active entitlement, and nothing in the
     * app sets it: the stand-in cannot take a payment (tests may set it to stand for a paid user).
     */
    var customerInfo: CustomerInfo = CustomerInfo(EntitlementInfos(emptyMap()))

    /** Answers are posted to the main thread, as the SDK delivers them. */
    internal fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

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

        /** Whether the store can take payments here: the stand-in store is reachable (it only cannot pay). */
        @JvmStatic
        fun canMakePayments(context: Context, features: List<Any> = listOf(), callback: Callback<Boolean>) {
            Handler(Looper.getMainLooper()).post { callback.onReceived(true) }
        }
    }
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    answer { onSuccess(Offerings.load()) }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    answer { onSuccess(customerInfo) }
}

/** The stand-in cannot pay: every purchase ends in a store error (not a user cancel). */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    answer {
        onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "billing stand-in: no store to pay ${purchaseParams.packageToPurchase.product.id}"), false)
    }
}

/** Restoring finds what the store knows of the user: no entitlement unless one was set. */
fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    answer { onSuccess(customerInfo) }
}
