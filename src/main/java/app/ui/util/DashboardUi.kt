/*
 * Builds the dashboard from Compose pieces that share one DashboardViewModel. DashboardScreen
 * checks location permission, asks the view model once to load data, and hands off to
 * BottomPanelContent. BottomPanelContent wraps the main content in a modal bottom sheet and
 * re-reads the notification permission whenever the lifecycle resumes. It also places an SOS
 * button over the content that toggles a dialog. DashboardContent draws the location title and the
 * pull-to-refresh list from a DashboardState. Each piece gets its view model from Koin, so within
 * one ViewModelStoreOwner they all reach the same instance.
 */
package app.ui.util

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.util2.PlaySoundOnClose
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.compose.BottomSheetState
import app.dashboard.DashboardMainContent
import app.dashboard.DashboardState
import app.dashboard.DashboardViewModel
import app.dashboard.EarthquakeTapListener
import app.dashboard.LifecycleResumeEffect
import app.dashboard.LoadDashboardDataEvent
import app.threading.PickedPlaceCallback
import app.location.picker.LocationPickerContract
import app.dashboard.LocationTitle
import app.dashboard.RefreshMapEvent
import app.dashboard.SafetyBottomSheetContent
import app.dashboard.SosDialogTapAction
import app.dashboard.StateObserver
import app.dashboard.dashboardItems
import app.permissions.PermissionChecks
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.theme.LocalThemeColors
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.play.core.review.ReviewManagerFactory
import com.zaltelor.salvatore.purchase.PaywallResultContract
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineScope
import app.analytics.AnalyticsTracker

/** The dashboard's composables (moved out of ComposeUtils, whose other parts are library code). */
object DashboardUi {
    @JvmStatic
    @Composable
    fun DashboardScreen(
        globalPadding: PaddingValues,
        onRetry: () -> Unit,
    ) {
        // Koin scopes this to the current ViewModelStoreOwner, so koinViewModel() in
        // DashboardContent under the same owner returns this instance.
        val viewModel: DashboardViewModel = koinViewModel()
        val context = LocalContext.current
        // This is read again on each recomposition, but the load below only sees the value from
        // the first composition.
        val appPermissions = PermissionChecks.hasLocationPermissions(context)

        // Because the key is constant, the load runs once when this composable enters composition.
        // A permission granted later does not start it again.
        LaunchedEffect("TellusSideEffectKey") {
            viewModel.sendEvent(LoadDashboardDataEvent(appPermissions))
        }

        BottomPanelContent(
            padding = globalPadding,
            viewModel = viewModel,
            appPermissions = appPermissions,
            onRetry = onRetry,
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @JvmStatic
    @Composable
    fun DashboardContent(
        state: DashboardState,
        innerPadding: PaddingValues,
        analyticsHelper: FirebaseAnalytics,
        onRefresh: () -> Unit,
    ) {
        val config = state.appRemoteModel
        val dashboardConfig = config.dashboardSettings
        val context = LocalContext.current
        val viewModel: DashboardViewModel = koinViewModel()
        // From the third event-detail tap on, each tap launches the in-app review (EarthquakeTapListener).
        val reviewManager = remember(context) { ReviewManagerFactory.create(context) }
        // The review request is started once per manager, and its task is shared by the tap
        // listener and the list rows.
        val reviewRequest = remember(reviewManager) { reviewManager.requestReviewFlow() }
        // This count survives recomposition and is also passed to dashboardItems, so taps in
        // either path advance the same counter.
        val actionCount = remember { mutableStateOf(0) }
        val onEventTap = remember(reviewRequest, analyticsHelper, viewModel, context) {
            EarthquakeTapListener(reviewRequest, AnalyticsTracker(analyticsHelper), null, viewModel, actionCount, reviewManager, context)
        }
        // The picker's place goes to the view model (PickedPlaceCallback, LambdaDispatcher's kind 1).
        val onPlacePicked = remember(viewModel, context) { PickedPlaceCallback(viewModel, context) }
        val pickerLauncher = rememberLauncherForActivityResult(LocationPickerContract(), onPlacePicked)
        // The lazy wrapper fetches PurchaseManager from Koin's global context only when it is
        // first read. remember keeps that single Lazy across recompositions.
        val purchaseManager = remember { lazy { GlobalContext.get().get<PurchaseManager>() } }
        val isRefreshing = state.refreshing
        // The pull gesture refreshes through the view model. onRefresh is not used.
        val pullRefreshState =
            rememberPullRefreshState(
                refreshing = isRefreshing,
                onRefresh = { viewModel.sendEvent(RefreshMapEvent(PermissionChecks.hasLocationPermissions(context))) },
            )

        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            Column(modifier = Modifier.padding(top = innerPadding.calculateTopPadding())) {
                // The title uses the user's own address first. Otherwise it uses the first saved
                // location's address, or an empty title when that address is null. With no user
                // address and a null or empty locations list, no title is drawn.
                val address = state.userLocation?.address
                address?.let {
                    LocationTitle(it)
                } ?: run {
                    val firstLocation = state.locations?.firstOrNull()
                    if (firstLocation != null) {
                        LocationTitle(firstLocation.address ?: "")
                    }
                }
                // The bottom padding keeps the list, and so a row scrolled into view, above the tabs.
                LazyColumn(modifier = Modifier.fillMaxSize().padding(bottom = innerPadding.calculateBottomPadding())) {
                    // Both onEventTap and the AnalyticsTracker built here wrap the same
                    // FirebaseAnalytics. This tracker is not remembered, so a new one is made on
                    // each recomposition.
                    dashboardItems(
                        context,
                        state,
                        viewModel,
                        analyticsHelper,
                        onEventTap,
                        AnalyticsTracker(analyticsHelper),
                        5,
                        reviewRequest,
                        reviewManager,
                        // A saved place's event tap dismisses nothing first, as the rows' listener above.
                        {},
                        actionCount,
                        pickerLauncher,
                        purchaseManager,
                    )
                }
            }
            // It is drawn after the Column, so it sits over the list at the top centre of the Box
            // that owns the pull gesture.
            PullRefreshIndicator(
                refreshing = state.refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }


    @OptIn(ExperimentalMaterialApi::class)
    @JvmStatic
    @Composable
    fun BottomPanelContent(
        padding: PaddingValues,
        viewModel: DashboardViewModel,
        appPermissions: Boolean,
        onRetry: () -> Unit,
    ) {
        // The sheet starts hidden, and with skipHalfExpanded it moves only between hidden and
        // fully expanded.
        val sheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )
        // This expects the view model's flow to hold a BottomSheetState; the cast throws
        // ClassCastException otherwise.
        val bottomPanelState = viewModel.flow.collectAsState().value as BottomSheetState
        val context = LocalContext.current
        // remember has no key here, so the manager made with the first context is kept even if the
        // context changes.
        val userPreferences = remember { UserPreferenceManager(context) }
        val uiState = viewModel.state.collectAsState().value
        val subscriptionManager = koinInject<PurchaseManager>()
        // Only a purchase reaches the view model (StateObserver case 0 maps the result).
        val paywallLauncher =
            rememberLauncherForActivityResult(PaywallResultContract(), StateObserver(viewModel, 0))
        // Whether the app may post notifications, as the view model last heard on resume.
        val notificationsAllowed = remember(uiState.hasNotificationPermission) { mutableStateOf(uiState.hasNotificationPermission) }

        // Tracks the latest lifecycle event of the hosting owner.
        val lifecycleOwner = LocalLifecycleOwner.current
        // ON_ANY is a neutral starting value until the observer reports a real event.
        var lifecycleEvent by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
        DisposableEffect(lifecycleOwner) {
            // Adding an observer replays events up to the owner's current state, so an owner that
            // is already resumed sets ON_RESUME at once.
            val observer = LifecycleEventObserver { _, event -> lifecycleEvent = event }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose, or when the owner changes, stops an old owner from
            // writing into this state.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        // This snapshot is the LaunchedEffect key, so each new event cancels the running effect
        // and starts a new one with that event.
        val currentEvent = lifecycleEvent

        // On ON_RESUME the notification permission is read again and sent to the view model.
        LaunchedEffect(currentEvent) {
            (LifecycleResumeEffect(currentEvent, viewModel, context, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        val colors = LocalThemeColors.current

        // The sheet content gets the same viewModel, collected sheet state and ui state as the
        // main content, so both sides read one source.
        ModalBottomSheetLayout(
            sheetContent = {
                SafetyBottomSheetContent(
                    viewModel,
                    bottomPanelState,
                    uiState,
                    lazy { GlobalContext.get().get<AnalyticsTracker>() },
                    context,
                    padding,
                    lazyOf(null),
                ).invoke(this)
            },
            modifier = Modifier.padding(top = padding.calculateTopPadding()),
            sheetState = sheetState,
            sheetBackgroundColor = Color(colors.backgroundPrimary.toULong()),
        ) {
            // This receives the same sheetState given to the layout, so any change it makes to
            // that state shows in this sheet.
            DashboardMainContent(
                padding,
                viewModel,
                sheetState,
                context,
                paywallLauncher,
                subscriptionManager,
                userPreferences,
                notificationsAllowed,
                onRetry,
            )
            // The SOS button: each tap logs ON_SOS_DIALOG_TAP and flips the sound dialog's visibility.
            val sosDialogVisible = remember { mutableStateOf(false) }
            // remember has no key, so the action keeps the first sosDialogVisible state. Its
            // AnalyticsTracker is resolved from Koin only when first needed.
            val onSosTap = remember { SosDialogTapAction(sosDialogVisible, lazy { GlobalContext.get().get<AnalyticsTracker>() }) }
            // Placed after the main content in the layout body, the button floats over it at the
            // bottom end, inside the outer padding.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.BottomEnd) {
                FloatingActionButton(
                    onClick = onSosTap,
                    modifier = Modifier.padding(16.dp),
                ) { Text("SOS") }
            }
            // The dialog is composed only while the flag is set. Its close callback clears the
            // flag, which removes the dialog on the next recomposition.
            if (sosDialogVisible.value) PlaySoundOnClose({ sosDialogVisible.value = false }, currentComposer, 0)
        }
    }

}
