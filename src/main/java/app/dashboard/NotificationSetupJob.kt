/*
 * Starts notification setup for the dashboard. It launches an effect, marks the state as loading,
 * reads the stored preferences and passes a modified notification preference to
 * updateNotificationPreference along with two follow-up actions. The CallbackAction (kind 4)
 * captures the model and the new preference. The DashboardAction (kind 6) captures the view model.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.base.ViewModelEffect
import app.callbacks.CallbackAction
import app.notifications.updateNotificationPreference
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun DashboardViewModel.NotificationSetupJob() {
    val userPreferenceManager = this.userPreferenceManager
    // The effect is launched, not awaited, so setup continues at once.
    viewModelScope.launch(block = ViewModelEffect(this@NotificationSetupJob, ViewModelEffectEvent, null) as suspend CoroutineScope.() -> Unit)
    val flow = mutableState
    // The loop retries compare-and-set until it succeeds. Every attempt writes a copy built from
    // the value read in that attempt.
    do {
        val current = flow.value
        val updated: DashboardState = (current as DashboardState).copy(isLoading = true)
    } while (!flow.compareAndSet(current, updated))
    val latest = userPreferenceManager.get()
    val model = latest as UserPreferenceModel
    // copy(true) sets only the first constructor property of the notification preference to true;
    // all other properties keep their stored values.
    val copy2: NotificationPreference = model.notificationPreference.copy(true)
    updateNotificationPreference(
        userPreferenceManager,
        copy2,
        CallbackAction(this@NotificationSetupJob, model, copy2, 4),
        DashboardAction(this@NotificationSetupJob, 6),
    )
}
