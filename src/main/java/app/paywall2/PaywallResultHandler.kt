/*
 * Serves as the onError or onSuccess callback for RevenueCat offering and restore results, picking
 * its branch from the type given at construction and casting the input to match. Error outcomes
 * share one path: clear the loading flag, show ErrorSheet, send ActionCallback and log to
 * Crashlytics.
 */
package app.paywall2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.tellus.functions.OfferingStateReducer
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.launch

// type 0: restore result, 1: offerings error, otherwise: offerings loaded
class PaywallResultHandler(
    private val viewModel: PaywallViewModel,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (type) {
            0 -> {
                // The cast throws if the input does not match the type, so type 0 must only
                // receive a Boolean.
                val success = input as Boolean
                if (!success) {
                    Firebase.analytics.logEvent("PURCHASE_RECOVERY_ERROR", Bundle().apply {
                        putString("error", "No subscription found")
                    })
                    viewModel.viewModelScope.launch {
                        // A false result means no subscription was restored, so the
                        // no-subscription sheet is shown.
                        viewModel.emitState(NoSubscriptionSheet)
                    }
                } else {
                    Firebase.analytics.logEvent("PURCHASE_RECOVERY_ERROR", Bundle())
                    viewModel.viewModelScope.launch {
                        viewModel.collectEvents(PurchaseSuccess())
                    }
                }
            }
            1 -> {
                val error = input as PurchasesError
                // setState runs at once, while the sheet and the event are emitted from launched
                // coroutines; the cast to PaywallState throws if another state is held.
                viewModel.setState((viewModel.getState() as PaywallState).copy(isLoading = false))
                viewModel.viewModelScope.launch {
                    viewModel.emitState(ErrorSheet)
                }
                viewModel.viewModelScope.launch {
                    viewModel.collectEvents(ActionCallback)
                }
                FirebaseCrashlytics.getInstance().log("Paywall -> Error: " + error.message)
            }
            else -> {
                val offerings = input as Offerings
                val current = offerings.current
                if (current != null) {
                    // A current offering is handed to OfferingStateReducer through updateState; a
                    // missing one takes the same path as a load error.
                    viewModel.updateState(OfferingStateReducer(current))
                } else {
                    viewModel.setState((viewModel.getState() as PaywallState).copy(isLoading = false))
                    viewModel.viewModelScope.launch {
                        viewModel.emitState(ErrorSheet)
                    }
                    viewModel.viewModelScope.launch {
                        viewModel.collectEvents(ActionCallback)
                    }
                    FirebaseCrashlytics.getInstance().log("Paywall -> No current offering")
                }
            }
        }
    }
}
