/*
 * Runs one paywall action chosen by kind. Kind 1 hands the purchase manager's purchased value to
 * PaywallResultHandler, and kind 6 sends a restore event. Any other kind launches two coroutines:
 * one emits the error sheet state, and the other passes ActionCallback to collectEvents.
 */
package app.paywall2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// kind 1: restore done, 2: purchase error, 3: restore error, 6: restore tap
class ActionRunner(
    private val viewModel: PaywallViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> PaywallResultHandler(viewModel, 0).invoke(viewModel.purchaseManager.purchased)
            6 -> viewModel.sendEvent(RestorePurchasesEvent)
            else -> {
                viewModel.viewModelScope.launch {
                    viewModel.emitState(ErrorSheet)
                }
                viewModel.viewModelScope.launch {
                    viewModel.collectEvents(ActionCallback)
                }
            }
        }
    }
}
