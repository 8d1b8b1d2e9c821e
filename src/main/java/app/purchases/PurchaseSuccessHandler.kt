/*
 * Runs as a no-argument callback: it reads the title and formatted price of the event's package
 * and hands them to the paywall view model as a PurchaseSuccess.
 */
package app.purchases

import androidx.lifecycle.viewModelScope
import app.paywall2.PaywallViewModel
import app.paywall2.PurchaseEvent
import app.paywall2.PurchaseSuccess
import kotlinx.coroutines.launch

/**
 * After a completed purchase: tells the paywall's screen which product was bought.
 */
class PurchaseSuccessHandler(
    private val viewModel: PaywallViewModel,
    private val event: PurchaseEvent,
) : () -> Unit {
    override fun invoke() {
        val product = event.params.packageToPurchase.product
        // Delivery runs in viewModelScope, so it is tied to the view model's lifetime and invoke
        // does not wait for it to finish.
        viewModel.viewModelScope.launch {
            viewModel.collectEvents(PurchaseSuccess(product.title, product.price.formatted))
        }
    }
}
