/*
 * Packs up to three untyped arguments and an integer type into a no-argument function. invoke()
 * casts the arguments to what the chosen branch needs and runs one action: route navigation,
 * preference syncing, opening the closest-events list with an analytics log, sharing an event,
 * saving preferences with notification scheduling, starting onboarding, or building a v8.u_2.
 * Callers must pass the arguments in the order and types each branch casts to, or the cast throws.
 */
package app.settings

import app.analytics.Param
import app.analytics.AnalyticsTracker
import app.dashboard.DashboardIntent
import app.dashboard.DashboardState
import app.dashboard.DashboardViewModel
import app.dashboard.EarthquakeDetail
import app.dashboard.OpenEventList
import app.format.roundTo
import app.navigation2.DirectionNavigator
import app.onboarding.OnboardingJob
import app.onboarding.OnboardingState
import app.onboarding.ui.ComposeHelpers
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.purchase.PaywallActivity
import com.zaltelor.salvatore.tellus.MainActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActionFunction(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val type: Int
) : () -> Any {
    override fun invoke(): Any {
        val params = emptyList<Param>()
        when (type) {
            0 -> {
                val destination = (arg1 as NavigationNode).destination
                val currentDestination = arg2 as String?
                val navigator = arg3 as DirectionNavigator
                // Navigation is skipped when the destination's route equals currentDestination. A
                // null currentDestination never matches a non-null route, so navigation then goes
                // ahead.
                if (destination.route != currentDestination) {
                    navigator.navigate(destination)
                }
            }

            1 -> (arg1 as SettingsViewModel).onPreferencesSynced(arg2 as UserPreferenceModel, arg3 as NotificationPreference)

            2 -> {
                val state = arg1 as DashboardState
                val viewModel = arg2 as DashboardViewModel
                val analytics = arg3 as AnalyticsTracker
                // The list opens only once loading has finished with no error and at least one
                // event. For example, a loaded empty list or a null value skips both the
                // navigation event and the log.
                if (state.closestEvents.isLoading.not() &&
                    state.closestEvents.hasError.not() &&
                    state.closestEvents.value.isNullOrEmpty().not()
                ) {
                    viewModel.sendEvent(
                        OpenEventList(state.closestEvents.value.orEmpty())
                    )

                    val firebaseAnalytics = analytics.analytics
                    val bundle = Bundle()
                    for (param in params) {
                        bundle.putString(B9.g_2.y0(40, param.key), B9.g_2.y0(100, param.value))
                    }
                    // Logs the event name SHOW_LIST_DASHBOARD with the bundle built above, through
                    // the tracker's analytics object.
                    firebaseAnalytics.a(bundle, "SHOW_LIST_DASHBOARD")
                }
            }

            // Builds a ShareEventAction from the context, the intent and the lazy tracker, then
            // invokes it at once. The tracker is handed on without being read here.
            3 -> ShareEventAction(arg1 as Context, arg2 as DashboardIntent, arg3 as Lazy<AnalyticsTracker>)()

            4 -> {
                val viewModel = arg1 as DashboardViewModel
                val user = arg2 as UserPreferenceModel
                val preferenceUiState = arg3 as NotificationPreference
                // Saving and scheduling run in the view model's scope, so the state update and
                // location refresh below do not wait for them to finish.
                viewModel.viewModelScope.launch {
                    viewModel.userPreferenceInteractor.save(user)
                    // The daily notification is scheduled only when both the daily flag and the
                    // notification flag are on. If either is off, it is cancelled.
                    if (preferenceUiState.daily && preferenceUiState.notification) {
                        viewModel.notificationInteractor.setDailyEarthquakeNotification(user)
                    } else {
                        viewModel.notificationInteractor.cancelDailyEarthquakeNotification()
                    }
                }
                // Copies the current state with only the user preferences replaced, then sets that
                // copy as the flow's value.
                val state = viewModel.currentState.copy(userPreferenceUiState = user)
                viewModel.stateFlow.update { state }
                // The third argument is true only when a user location is already known. The copy
                // above leaves userLocation unchanged.
                viewModel.updateLocation(
                    viewModel.locationInteractor.updateUserLocation(),
                    true,
                    viewModel.currentState.userLocation != null
                )
            }

            5 -> {
                val scope = arg1 as CoroutineScope
                val state = arg2 as OnboardingState
                val navigate = arg3 as () -> Unit
                // The next destination, terms acceptance and terms callback URL are read from
                // state.value inside the coroutine. They therefore reflect the state when the
                // coroutine runs, not when invoke was called.
                scope.launch {
                    OnboardingJob(
                        destination = state.value.next,
                        isAcceptTerms = state.value.isAcceptTerms,
                        termsCallbackUrl = state.value.termsCallbackUrl,
                        navigate = navigate
                    )
                }
            }

            6 -> {
                val source = arg1 as v8.t_2
                val continuation = arg2 as t9.d_2
                // arg3 is passed without a cast, so any value, including null, goes through. This
                // is the one branch whose result is something other than Unit.
                return v8.u_2(source.d, continuation, arg3)
            }

            // Type 7, the first onboarding completed, moved to OnBoardingCompletedAction.kt.
        }
        // Every type except 6 reaches this line, including types with no branch, which do nothing.
        return Unit
    }
}
