/*
 * Fills the paywall's lazy list from a PaywallState: a fixed header item, then one row per
 * available package when an offering is present, then a fixed footer. PreferenceItemLambda draws
 * the package rows with the view model as callback.
 */
package app.threading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.paywall.PreferenceItemLambda
import app.paywall2.PaywallState
import app.paywall2.PaywallViewItemsStub
import app.paywall2.PaywallViewModel
import app.ui.filter.IndexedItemLookup

/** The paywall's list: a header, one row per package of the offering, a footer. (Moved from LambdaDispatcher kind 10.) */
class PaywallListContent(
    private val captured: PaywallState,
    private val extra: PaywallViewModel,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: LazyListScope) {
                val state = captured
                val callback = extra
                val lazyListScope = p1
                lazyListScope.item(content = PaywallViewItemsStub.HEADER)
                // With no offering loaded, the list shows only the header and the footer.
                state.offering?.let { offering ->
                    val packages = offering.availablePackages
                    // The key is null, so rows are keyed by position. IndexedItemLookup, built
                    // over the same package array, supplies each row's content type.
                    lazyListScope.items(
                        packages.size,
                        null,
                        IndexedItemLookup(8, packages.toTypedArray()),
                        PreferenceItemLambda(packages.toTypedArray(), callback, state, 10) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                lazyListScope.item(content = PaywallViewItemsStub.FOOTER)
    }
}
