package app.dashboard

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.notification.MaxDistanceChangeFinished
import app.notification.MinMagnitudeChangeFinished
import app.notification.NotificationViewModel
import app.notification.OnEventProviderSelected
import com.zaltelor.salvatore.core.model.NotificationPreference

/**
 * The max-distance slider was released: the distance it holds (km) goes to the view model.
 * (Moved from DashboardActionCallback kind 13.)
 */
class MaxDistanceReleased(
    private val viewModel: NotificationViewModel,
    private val distance: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(MaxDistanceChangeFinished(distance.intValue))
    }
}

/**
 * The min-magnitude slider was released: the magnitude it holds goes to the view model.
 * (Moved from DashboardActionCallback kind 14.)
 */
class MinMagnitudeReleased(
    private val viewModel: NotificationViewModel,
    private val magnitude: MutableDoubleState,
) : () -> Unit {
    override fun invoke() {
        viewModel.handleEvent(MinMagnitudeChangeFinished(magnitude.doubleValue))
    }
}

/**
 * A provider row's tap in the provider sheet: drops clicks that come less than 400 ms after the
 * last accepted one; only accepted clicks move the stored time. (Moved from DashboardEffect's
 * default kind.)
 */
class ProviderSelectedClick(
    private val lastClick: MutableState<Long>,
    private val viewModel: NotificationViewModel,
    private val provider: NotificationPreference.EventProvider,
) : () -> Unit {
    override fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClick.value >= 400L) {
            lastClick.value = currentTimeMillis
            viewModel.sendEvent(OnEventProviderSelected(provider))
        }
    }
}
