package app.dashboard

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker as AnalyticsHelper
import app.analytics.Param as AnalyticsParam

/**
 * DashboardActionCallback kind 1, moved out: the SOS button's tap logs ON_SOS_DIALOG_TAP and
 * flips the SOS sound dialog's visibility ([target], a MutableState<Boolean>; [argument], the lazy
 * AnalyticsTracker).
 */
class SosDialogTapAction(
    private val target: Any?,
    private val argument: Any?,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
                val dialogVisible = target as MutableState<Boolean>
                val analyticsHelper = (argument as Lazy<*>).value as AnalyticsHelper
                val params = emptyList<AnalyticsParam>()
                val firebaseAnalytics = analyticsHelper.analytics
                val bundle = Bundle()
                for (param in params) {
                    bundle.putString(param.key.take(40), param.value.take(100))
                }
                firebaseAnalytics.logEvent("ON_SOS_DIALOG_TAP", bundle)
                // Each tap flips the dialog's visibility, so a second tap hides it again.
                dialogVisible.value = !dialogVisible.value
    }
}
