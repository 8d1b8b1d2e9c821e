package app.paywall

import androidx.compose.runtime.MutableState
import app.notification.NavigationTarget
import app.notification.NotificationViewModel

/**
 * The provider row's tap: opens the provider sheet. Uses the same 400 ms throttle as
 * ThrottledClickAction; the timestamp is stored before dispatch. (Moved from Http2ReaderTask
 * variant 2.)
 */
class ProviderSheetClick(
    private val lastClickTime: MutableState<Long>,
    private val viewModel: NotificationViewModel,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.value >= 400L) {
            lastClickTime.value = now
            viewModel.sendEvent(NavigationTarget)
        }
    }
}
