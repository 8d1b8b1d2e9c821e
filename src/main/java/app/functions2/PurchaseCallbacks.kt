/*
 * Two function objects for a purchase flow: the error callback logs the error message to
 * Crashlytics and then runs onError, and the success callback writes the customer info to the
 * debug log and then runs onSuccess.
 */
package app.functions2

import android.util.Log
import app.purchases.PurchaseSuccessHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

/**
 * A purchase's error callback (moved here from DispatchFunction kind 7).
 */
class PurchaseErrorCallback(private val onError: () -> Unit) : (PurchasesError, Boolean) -> Unit {
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        // A purchase the user cancelled is neither logged nor passed to onError.
        if (!userCancelled) {
            FirebaseCrashlytics.getInstance().log("Paywall -> Error: " + error.message)
            onError.invoke()
        }
    }
}

/**
 * A purchase's success callback (moved here from DispatchFunction kind 8).
 */
class PurchaseSuccessCallback(private val onSuccess: PurchaseSuccessHandler) : (StoreTransaction?, CustomerInfo) -> Unit {
    override fun invoke(transaction: StoreTransaction?, customerInfo: CustomerInfo) {
        Log.d("Paywall", customerInfo.toString())
        onSuccess.invoke()
    }
}
