/*
 * Dispatches dashboard, event detail, account, settings and notification UI actions through one
 * callable class. Each DashboardActionCallback holds an untyped target, an untyped argument and an
 * index. When it is invoked, the index picks a branch that casts both values to the types that
 * branch expects. The branch then calls a view model, launches a coroutine, moves the map camera,
 * shares text, changes FCM topic subscriptions or runs a delegate action. The casts are unchecked,
 * so whoever builds an instance must pair each index with matching target and argument types; a
 * mismatch is not caught at construction and fails only when the action runs.
 */
package app.dashboard

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.account.AccountReady
import app.account.AccountViewModel
import app.account.ShowMessage
import app.analytics.AnalyticsHelper
import app.analytics.AnalyticsParam
import app.base.ViewModelEffect
import app.components.toMapCenter
import app.controls.ListController
import app.eventdetail.EventDetailLoaded
import app.eventdetail.EventDetailViewModel
import app.eventdetail.OpenEvent
import app.feed.FeedItem
import app.feed.ListControlJob
import app.format.NumberFormatting
import app.intents.IntentHelper
import app.network.ConnectivityCallback
import app.settings.OptionSelected
import app.settings.SettingsSaveJob
import app.settings.SettingsViewModel
import app.settings.SliderChanged
import app.tracking.AnalyticsProvider
import weather.model.WeatherModel
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.toLatLng
import com.zaltelor.salvatore.tellus.MainActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.maps.android.compose.CameraPositionState
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Implements () -> Unit, so one instance can be passed straight to any slot that takes a
 * no-argument lambda. It keeps no state beyond its three constructor values, so invoking it twice
 * runs the action twice.
 */
class DashboardActionCallback(
    private val target: Any?,
    private val index: Int,
    private val argument: Any?,
) : () -> Unit {
    // Runs the action selected by index on the captured target and argument.
    @Suppress("UNCHECKED_CAST")
    public override operator fun invoke() {
        // Indices 0 to 16 each have their own branch. Any other value, including a negative one,
        // falls through to the final branch, which opens settings.
        when (index) {
            0 -> {
                val viewModel = target as DashboardViewModel
                // The argument is a Lazy, so the analytics helper is resolved when the tap happens
                // rather than when the callback is built. The event is logged before the view
                // model receives SafetyTutorialFabTap.
                val analyticsHelper = (argument as Lazy<*>).value as AnalyticsHelper
                val params = emptyList<AnalyticsParam>()
                val firebaseAnalytics = analyticsHelper.firebaseAnalytics
                val bundle = Bundle()
                for (param in params) {
                    bundle.putString(param.key.take(40), param.value.take(100))
                }
                firebaseAnalytics.a(bundle, "ON_SAFETY_TUTORIAL_TAP_FAB")
                viewModel.handleEvent(SafetyTutorialFabTap)
            }

            1 -> {
                // Kind 1 (the SOS button's tap) moved to SosDialogTapAction.kt.
                SosDialogTapAction(target, argument).invoke()
            }

            2 -> {
                // The list is cast to List<*> without checking its elements, and the same
                // reference reaches MapViewAll. The event is logged first, with an empty Bundle.
                val viewModel = target as DashboardViewModel
                val items = argument as List<*>
                AnalyticsProvider.analytics().a(Bundle(), "MAP_VIEW_ALL_FROM_DASHBOARD")
                viewModel.handleEvent(MapViewAll(items))
            }

            3 -> {
                // Both values may be null. A null callback makes this a no-op, while a null
                // weather is still delivered to a non-null callback.
                val callback = target as ((WeatherModel?) -> Unit)?
                val weather = argument as WeatherModel?
                callback?.invoke(weather)
            }

            // If the callback was never registered with this manager, the platform throws
            // IllegalArgumentException.
            4 -> {
                (target as ConnectivityManager).unregisterNetworkCallback(argument as ConnectivityCallback)
            }

            5 -> {
                // Only the item's data field reaches the callback. The FeedItem cast runs before
                // the null check, so a wrong argument type throws even when the callback is null.
                val callback = target as ((Any?) -> Unit)?
                val item = argument as FeedItem
                callback?.invoke(item.data)
            }

            6 -> {
                // launch returns at once. The ListControlJob runs later in the captured scope and
                // is cancelled along with that scope.
                val scope = target as CoroutineScope
                val controller = argument as ListController
                scope.launch(block = ListControlJob(controller, null) as suspend CoroutineScope.() -> Unit)
            }

            7 -> {
                // move applies the update at once, without animation, and recenters on the
                // location's coordinates while keeping the current zoom.
                val cameraPositionState = target as CameraPositionState
                val latLng = (argument as TellusLocation).toLatLng()
                cameraPositionState.move(CameraUpdateFactory.newLatLng(latLng))
            }

            8 -> {
                // Reopens the event held by the loaded detail state by sending OpenEvent through
                // the view model.
                val viewModel = target as EventDetailViewModel
                val event = (argument as EventDetailLoaded).event
                viewModel.handleEvent(OpenEvent(event))
            }

            9 -> {
                val context = target as Context
                val state = argument as EventDetailLoaded
                // Builds the share body in three parts. The first line is the upper-cased app
                // name, a space and a resource string. The next line is the magnitude formatted
                // with argument 2, the location name and the region. A blank line and two more
                // resource lines follow. A null locationName appends nothing, so that line reads
                // the magnitude, a space, then ", " and the region.
                val builder = StringBuilder()
                val appName = context.getString(2131820573)
                val upperAppName = appName.uppercase()
                val header = builder.append(upperAppName).append(' ').append(context.getString(2131820650))
                    .append('\n').append(NumberFormatting.formatDecimal(state.event.magnitude, 2)).append(' ')
                val event = state.event
                val locationName = event.locationName
                val shareText = header.append(locationName ?: "").append(", ").append(event.region).append("\n\n")
                    .append(context.getString(2131820644)).append('\n').append(context.getString(2131820574)).toString()
                // The subject is built separately from the body. It holds the same upper-cased app
                // name and resource string, then a newline, a space and the region.
                val subjectAppName = context.getString(2131820573)
                val upperSubjectAppName = subjectAppName.uppercase()
                IntentHelper.shareText(context, shareText, upperSubjectAppName + " " + context.getString(2131820650) + "\n " + event.region)
            }

            10 -> {
                // The state gets a new MapPreference that names only center, so every other
                // property takes its constructor default instead of keeping its previous value.
                val location = target as TellusLocation
                (argument as MutableState<MapPreference>).value = MapPreference(center = toMapCenter(location))
            }

            11 -> {
                val viewModel = target as AccountViewModel
                // Title and message are read from the ready state at tap time and wrapped in
                // ShowMessage. ViewModelEffect delivers it from a coroutine launched on the
                // account view model's scope.
                val state = argument as AccountReady
                val title = state.title
                val message = state.message
                val effect = ShowMessage(title, message)
                viewModel.viewModelScope.launch(block = ViewModelEffect(viewModel, effect, null) as suspend CoroutineScope.() -> Unit)
            }

            // Hands the captured Package to the captured handler; here neither value may be null.
            12 -> {
                (target as (Package) -> Unit).invoke(argument as Package)
            }

            // Indices 13 and 14 pass the notification view model and the slider's state holder to
            // MaxDistanceReleased and MinMagnitudeReleased, which run at once.
            13 -> MaxDistanceReleased(target as app.notification.NotificationViewModel, argument as MutableIntState).invoke()

            14 -> MinMagnitudeReleased(target as app.notification.NotificationViewModel, argument as MutableDoubleState).invoke()

            15 -> {
                val viewModel = target as SettingsViewModel
                val preference = argument as NotificationPreference
                // Each of the three flags maps to one FCM topic: an enabled flag subscribes and a
                // disabled one unsubscribes. The returned tasks are not awaited, so the save job
                // below is launched without waiting for the topic changes to finish.
                if (preference.isEarthquakeAlertEnabled) {
                    FirebaseMessaging.getInstance().subscribeToTopic("earthquakeAlertTopic")
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("earthquakeAlertTopic")
                }
                if (preference.isTsunamiAlertEnabled) {
                    FirebaseMessaging.getInstance().subscribeToTopic("tsunamiAlertTopic")
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("tsunamiAlertTopic")
                }
                if (preference.isWeatherAlertEnabled) {
                    FirebaseMessaging.getInstance().subscribeToTopic("weatherAlertTopic")
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("weatherAlertTopic")
                }
                // The save job receives only the view model, not this preference object.
                viewModel.viewModelScope.launch(block = SettingsSaveJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
            }

            // Kind 16 (the interstitial every N screens) moved to app/ads/InterstitialCounter.kt.
            16 -> app.ads.InterstitialCounter(target as Ref.IntRef, argument as MainActivity).invoke(null)

            else -> {
                // Handles every index outside 0 to 16. It opens the settings screen through
                // IntentHelper and then runs the callback, discarding the callback's return value.
                val context = target as Context
                val callback = argument as () -> Any?
                IntentHelper.openSettings(context)
                callback()
            }
        }
    }
}
