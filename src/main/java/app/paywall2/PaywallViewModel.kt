/*
 * Drives the paywall: it turns UI events into RevenueCat purchase and restore calls, keeps
 * PaywallState, shows sheets through emitState and sends one-off effects through collectEvents.
 * Offerings are requested as soon as the view model is built, and their results come back through
 * PaywallResultHandler.
 */
package app.paywall2

import androidx.lifecycle.viewModelScope
import app.compose.MapAction
import app.compose.MapUiState
import app.compose.StateHolderBase
import app.functions2.PurchaseErrorCallback
import app.functions2.PurchaseSuccessCallback
import app.purchase.PurchaseManager
import app.purchases.PurchaseSuccessHandler
import app.threading.PurchaseCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.launch

class PaywallViewModel(
    val purchaseManager: PurchaseManager
) : StateHolderBase<MapUiState, MapAction>() {

    init {
        // Type 2 reaches the handler's offerings-loaded branch; type 1 reaches its error branch.
        Purchases.sharedInstance.getOfferingsWith(
            onError = PaywallResultHandler(this, 1),
            onSuccess = PaywallResultHandler(this, 2)
        )
    }

    override fun initialState() = PaywallState()

    override fun handleEvent(event: MapAction) {
        // The cast throws for any action that is not a MapEvent.
        when (val paywallEvent = event as MapEvent) {
            is OnPurchaseTap -> {
                // A purchase only goes ahead for a package chosen earlier through OnPackageSelect;
                // with none, ActionCallback is sent and the miss is logged instead of an effect.
                val pkg = (getState() as PaywallState).selectedPackage
                if (pkg != null) {
                    viewModelScope.launch {
                        collectEvents(OnPurchaseTappedEffect(pkg))
                    }
                } else {
                    viewModelScope.launch {
                        collectEvents(ActionCallback)
                    }
                    FirebaseCrashlytics.getInstance().log("Paywall -> No selected package into onPurchaseTap")
                }
            }
            is PurchaseEvent -> {
                // The loading sheet is shown before the purchase call starts; the outcome goes to
                // PurchaseErrorCallback or to PurchaseSuccessHandler, which also receives the
                // original event.
                viewModelScope.launch {
                    emitState(LoadingSheet)
                }
                viewModelScope.launch {
                    collectEvents(ActionCallback)
                }
                Purchases.sharedInstance.purchaseWith(
                    purchaseParams = paywallEvent.params,
                    onError = PurchaseErrorCallback(ActionRunner(this, 2)),
                    onSuccess = PurchaseSuccessCallback(PurchaseSuccessHandler(this, paywallEvent))
                )
            }
            is RestorePurchasesEvent -> {
                viewModelScope.launch {
                    emitState(LoadingSheet)
                }
                viewModelScope.launch {
                    collectEvents(ActionCallback)
                }
                // Restore results go through PurchaseCallback together with purchaseManager, with
                // distinct codes and ActionRunner instances for error and success.
                Purchases.sharedInstance.restorePurchasesWith(
                    onError = PurchaseCallback(purchaseManager, 8, ActionRunner(this, 3)),
                    onSuccess = PurchaseCallback(purchaseManager, 9, ActionRunner(this, 1))
                )
            }
            is OnPackageSelect -> {
                // Selecting a package only changes state; nothing is bought until OnPurchaseTap.
                setState((getState() as PaywallState).copy(selectedPackage = paywallEvent.rcPackage))
            }
            is ShowEffectEvent -> {
                viewModelScope.launch {
                    collectEvents(ShowSheetEffect)
                }
            }
            is DismissEvent -> {
                viewModelScope.launch {
                    emitState(HiddenSheet)
                }
                viewModelScope.launch {
                    collectEvents(ActionCallback)
                }
            }
        }
    }

    /**
     * The sheet starts hidden, separate from the PaywallState returned by initialState.
     */
    override fun createState() = HiddenSheet

    /** The footer's purchase button: a purchase tap on the selected package. */
    fun purchase() = sendEvent(OnPurchaseTap)

    /** The footer's restore button. */
    fun restore() = sendEvent(RestorePurchasesEvent)
}
