/*
 * Draws the dashboard's main content. DashboardMainContent collects the view model's one-off
 * effects to show or hide the bottom sheet, and draws the premium button and the notification
 * header. It then hands the current state, the connection state and the padding to a remembered
 * DashboardScreen. dashboardItems fills the lazy list with two event sections, the hourly
 * forecast, one entry per saved place, the add-place row and the tutorial button. Every section
 * goes through SectionBody, which picks loading, error, empty or content. Clicks reach the view
 * model only through sendEvent, so changes come back through its state flow.
 */
package app.dashboard

import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.R
import app.analytics.AnalyticsTracker
import app.threading.ForecastRowItems
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.zaltelor.salvatore.core.model.TellusLocation
import app.onboarding.ui.connectionStatus
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.theme.LocalThemeColors
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaltelor.salvatore.purchase.PaywallResult
import earthquake.model.EarthquakeModel
import org.koin.compose.koinInject
import weather.model.WeatherModel

// The dashboard's screen pieces that DashboardUi (app/ui/util) and DashboardScreen name.

/**
 * The dashboard under the sheet: carries out the view model's sheet effects and draws
 * DashboardScreen for the current state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DashboardMainContent(
    padding: PaddingValues,
    viewModel: DashboardViewModel,
    sheetState: ModalBottomSheetState,
    context: Context,
    paywallLauncher: ManagedActivityResultLauncher<Unit, PaywallResult>,
    subscriptionManager: PurchaseManager,
    userPreferences: UserPreferenceManager,
    notificationsAllowed: MutableState<Boolean>,
    onRetry: () -> Unit,
) {
    // Keyed on the view model, the collector restarts only when a different view model comes in.
    // Each effect is taken from the channel once, so another collector would split the effects
    // between them. Effects other than the two handled here are taken and dropped.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { effect ->
            when (effect) {
                ClearSheetEffect -> sheetState.show()
                HideSheetEffect -> sheetState.hide()
            }
        }
    }
    val navigator: app.navigation2.DirectionNavigator = koinInject()
    // Reading the value here makes this function recompose on every new state the view model
    // emits.
    val uiState = viewModel.state.collectAsState().value
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Remembered on navigator, view model and context, so the screen object and its lazily made
    // FirebaseAnalytics instance outlive recomposition. The onRetry captured is the one from the
    // first composition with these keys.
    val screen = remember(navigator, viewModel, context) {
        DashboardScreen(navigator, viewModel, context, onRetry, lazy { FirebaseAnalytics.getInstance(context) })
    }
    Column {
        // The premium icon (DashboardComposables.premiumIcon) needs both a non-premium user and billing ready (as
        // ContentLambda kind 3).
        if (!subscriptionManager.isPremium && subscriptionManager.isBillingReady) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                val premium = stringResource(R.string.dashboard_premium)
                // The launcher takes Unit as input, and its PaywallResult goes to the launcher's
                // own result callback, not to this button.
                IconButton(onClick = { paywallLauncher.launch(Unit) }, Modifier.semantics { contentDescription = premium }) {
                    (DashboardComposables.premiumIcon as @Composable () -> Unit)()
                }
            }
        }
        NotificationHeader(viewModel, userPreferences, notificationsAllowed.value, uiState.loading)
        // The connection state is read from the manager once per recomposition of this function,
        // not collected as a flow.
        screen(uiState, connectionStatus(connectivityManager), padding)
    }
}

/**
 * The warning that notifications are off (at the system or in the app) and the switch that turns
 * the app's notifications on and off.
 */
@Composable
fun NotificationHeader(
    viewModel: DashboardViewModel,
    userPreferences: UserPreferenceManager,
    notificationsAllowed: Boolean,
    loading: Boolean,
) {
    // collectAsState starts from null, so the header draws nothing until the first preferences
    // arrive, and then follows each emission.
    val preferences = userPreferences.userPreference.collectAsState(null).value ?: return
    val enabled = preferences.notificationPreference.isNotificationsEnabled
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // The warning shows when either the system permission or the in-app setting is off, and
        // never while loading. Example: permission granted, in-app setting off, not loading: the
        // warning shows.
        if ((!notificationsAllowed || !enabled) && !loading) {
            Text(stringResource(R.string.notification_permission_title))
            Text(stringResource(R.string.notification_permission_message))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.dashboard_notifications_toggle), Modifier.weight(1f))
            // The switch shows the stored setting and flipping it only sends
            // NotificationSetupEvent, so it changes position only when a new value comes from the
            // preferences flow.
            Switch(checked = enabled, onCheckedChange = { viewModel.sendEvent(NotificationSetupEvent(it)) })
        }
    }
}

/** The place under the top bar. */
@Composable
fun LocationTitle(address: String) {
    // The theme keeps colors as Long bits, which Color takes back as a packed ULong value.
    Text(address, Modifier.padding(horizontal = 16.dp), color = Color(LocalThemeColors.current.titleText.toULong()))
}

@Composable
fun LoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** No location: insert a place by hand or try the GPS again. */
@Composable
fun ErrorButton(onInsertManually: () -> Unit, onRetryGps: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.dashboard_no_location))
        ActionButtons(onInsertManually, onRetryGps)
    }
}

@Composable
fun ActionButtons(onInsertManually: () -> Unit, onRetryGps: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onInsertManually) { Text(stringResource(R.string.dashboard_insert_manually)) }
        Button(onClick = onRetryGps) { Text(stringResource(R.string.dashboard_retry_gps)) }
    }
}

/**
 * The dashboard's list: the closest events, the world's events, the forecast, each saved place's
 * events and the tutorial.
 */
fun LazyListScope.dashboardItems(
    context: Context,
    state: DashboardState,
    viewModel: DashboardViewModel,
    analyticsHelper: FirebaseAnalytics,
    onEventTap: (EarthquakeModel) -> Unit,
    analytics: AnalyticsTracker,
    maxItems: Int,
    reviewRequest: Task<ReviewInfo>,
    reviewManager: ReviewManager,
    onDismiss: () -> Unit,
    tapCount: MutableState<Int>,
    pickerLauncher: ManagedActivityResultLauncher<TellusLocation?, TellusLocation?>,
    purchaseManager: Lazy<*>,
) {
    // The two event sections differ only in their title and in which part of the state feeds them.
    eventSection(R.string.dashboard_blip_map_coming_to_you, state.closestEvents, viewModel, analyticsHelper, onEventTap)
    eventSection(R.string.dashboard_blip_map_in_the_world, state.worldEvents, viewModel, analyticsHelper, onEventTap)
    item {
        SectionHeader(stringResource(R.string.dashboard_weather))
        SectionBody(state.forecastWeatherModels, viewModel) {
            // One WeatherItem card per forecast hour (LambdaDispatcher kind 3); a tap opens the weather sheet.
            val forecast = state.forecastWeatherModels.value.orEmpty<WeatherModel>()
            val onWeatherTap = { weather: WeatherModel -> viewModel.sendEvent(ShowWeatherDetailEvent(weather)) }
            LazyRow { ForecastRowItems(forecast, onWeatherTap).invoke(this) }
        }
    }
    // The saved places as they are now, each with its events as last loaded (a removed place keeps
    // an entry in customLocationEvents), then the add-place row.
    val places = (state.locations ?: emptyList()).associateWith { state.customLocationEvents[it] ?: DashboardViewItem() }.entries.toList()
    // No keys are given, so entries are tracked by index, and removing a place moves every later
    // entry to a new position.
    items(places.size, null, ListContentType(0, places)) { index ->
        CrossfadeItemContent(places, analytics, viewModel, maxItems, state, reviewRequest, reviewManager, context, onDismiss, tapCount)(this, index)
    }
    // The add-place row gets the state, the picker launcher and the lazy purchase manager, and
    // clicks are handled by the caller's modifier inside SectionLambda.
    item { SectionLambda(state, analytics, pickerLauncher, viewModel, purchaseManager).invoke(this) }
    item {
        TextButton(onClick = { viewModel.sendEvent(ShowTutorialEvent) }) { Text(stringResource(R.string.dashboard_tutorial)) }
    }
}

private fun LazyListScope.eventSection(
    title: Int,
    section: DashboardViewItem,
    viewModel: DashboardViewModel,
    analyticsHelper: FirebaseAnalytics,
    onEventTap: (EarthquakeModel) -> Unit,
) {
    item {
        // The events are read once per item, so See all and View on map pass the full list while
        // the body shows at most five.
        val events = section.value.orEmpty<EarthquakeModel>()
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { SectionHeader(stringResource(title)) }
            TextButton(onClick = {
                analyticsHelper.logEvent("SHOW_LIST_DASHBOARD", null)
                viewModel.sendEvent(OpenEventList(events))
            }) { Text(stringResource(R.string.dashboard_see_all)) }
            TextButton(onClick = {
                analyticsHelper.logEvent("MAP_VIEW_ALL_FROM_DASHBOARD", null)
                viewModel.sendEvent(OnViewOnMapTappedEvent(events))
            }) { Text(stringResource(R.string.dashboard_view_on_map)) }
        }
        SectionBody(section, viewModel) {
            events.take(5).forEach {
                EventRow(it) { onEventTap(it) }
            }
        }
    }
}

@Composable
internal fun SectionHeader(title: String) {
    Text(title, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = Color(LocalThemeColors.current.titleText.toULong()))
}

/** Loading, error (tap to reload) or the section's rows. */
@Composable
internal fun SectionBody(item: DashboardViewItem, viewModel: DashboardViewModel, content: @Composable () -> Unit) {
    // Order matters: loading wins over error, and error wins over empty. A section that is loading
    // and also has an error shows loading. A value that is not a list counts as empty, the same as
    // null or an empty list.
    when {
        item.isLoading -> Text(stringResource(R.string.dashboard_loading), Modifier.padding(horizontal = 16.dp))
        item.hasError -> Text(
            stringResource(R.string.common_tap_to_try_again),
            Modifier.clickable { viewModel.sendEvent(ReloadDataEvent) }.padding(horizontal = 16.dp)
        )
        (item.value as? List<*>).isNullOrEmpty() -> Text(stringResource(R.string.dashboard_no_events), Modifier.padding(horizontal = 16.dp))
        else -> content()
    }
}

@Composable
internal fun EventRow(event: EarthquakeModel, onClick: () -> Unit) {
    // The title falls back to coordinates when the place is null or empty. Example: place "" with
    // latitude 35.5 and longitude 139.2 gives "M 4.1  35.5, 139.2" for magnitude 4.1.
    Text(
        "M ${event.magnitude}  ${eventTitle(event)}",
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 4.dp)
    )
}

/** The event's place, or its coordinates when it has no place name. */
private fun eventTitle(event: EarthquakeModel): String =
    event.place?.takeIf { it.isNotEmpty() } ?: "${event.latitude}, ${event.longitude}"

/**
 * Keeps only elements of type T. Null or a non-list gives an empty list, and elements of other
 * types are dropped. Example: [e1, null, "x"] read as EarthquakeModel gives [e1].
 */
private inline fun <reified T> Any?.orEmpty(): List<T> = (this as? List<*>)?.filterIsInstance<T>() ?: emptyList()
