package app.paywall2

import app.compose.BottomSheetState
import app.compose.MapAction
import app.compose.UiEffect
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams

/** What the paywall screen sends to [PaywallViewModel]. */
sealed class MapEvent : MapAction

/** The purchase button: buy the selected package. */
data object OnPurchaseTap : MapEvent()

/** Start the store purchase with params the screen built (it needs the activity). */
class PurchaseEvent(val params: PurchaseParams) : MapEvent()

data object RestorePurchasesEvent : MapEvent()

data class OnPackageSelect(val rcPackage: Package) : MapEvent()

data object ShowEffectEvent : MapEvent()

data object DismissEvent : MapEvent()

/** What [PaywallViewModel] asks the paywall screen to do once. */
sealed class PaywallEffect : UiEffect

/** The sheet state changed: show or hide the bottom sheet to match it. */
data object ActionCallback : PaywallEffect()

/** Show the bottom sheet. */
data object ShowSheetEffect : PaywallEffect()

/** The paywall's bottom sheet: hidden, a progress while the store works, or a message. */
sealed interface PaywallModalBottomSheetState : BottomSheetState

data object HiddenSheet : PaywallModalBottomSheetState

data object LoadingSheet : PaywallModalBottomSheetState

/** The store failed (offerings or purchase): a generic error. */
data object ErrorSheet : PaywallModalBottomSheetState

/** A restore found no active subscription. */
data object NoSubscriptionSheet : PaywallModalBottomSheetState
