/*
 * Drives the activity's navigation. MainNavigation chooses between the first onboarding and the
 * tabs, and stores the activity's dialog flags and permission state on the activity. View models
 * and the tab bar ask DirectionNavigator for routes. MainNavigation collects those routes and
 * hands each one to navigateTo, which turns it into a NavController call with single-top and
 * tab-stack rules. TellusNavHost then declares every destination. It reads and clears the flags
 * that MainNavigation put on the activity, so it must be composed under MainNavigation inside a
 * MainActivity.
 */
package com.zaltelor.salvatore.tellus

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.dashboard.DashboardViewModel
import app.earthquake.map.DisplayEvents
import app.earthquake.map.MapViewModel
import app.map.ui.MapScreen
import kotlinx.coroutines.flow.drop
import kotlinx.serialization.json.Json
import model.mapbundle.MapBundle
import androidx.compose.runtime.remember
import app.dashboard.RefreshMapEvent
import app.navigation2.DirectionNavigator
import app.permissions.PermissionChecks
import app.navigation2.EventRouteGroup
import app.navigation2.NavRoute
import app.navigation2.NavRoutes
import app.ui.UiHelpers
import app.onboarding.OnBoardingRouteContent
import app.onboarding.ui.OnboardingScreen
import app.onboarding.ui.connectionStatus
import app.settings.AppScreen
import app.settings.SettingsViewModel
import app.settings.UserSettingsLoaded
import app.settings.onBoardingCompleted
import app.util.rememberPermissionsState
import app.startup.ComposeContentLambda
import app.ui.home.ConnectionBarContent
import app.ui.home.MainScreenContent
import app.ui.home.MainViewModel
import app.ui.home.ScreenActionHandler
import app.ui.main.HomeViewModel
import app.ui.home.handleScreenEvent
import app.ui.util.DashboardUi
import h9.AppSettingsSheetHost
import h9.DismissibleSheet
import app.startup.DismissDialogAction
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.navigation2.Screens
import app.navigation2.AccountRouteGroup
import app.navigation2.LocationSearch
import app.navigation2.ProfileRouteGroup
import app.navigation2.SearchRouteGroup
import app.tellus.ui.NavigationScaffold
import app.dashboard.OnAddLocation
import app.location.picker.LocationPickerContract
import androidx.activity.compose.rememberLauncherForActivityResult
import app.navigation.WebViewComposable
import androidx.navigation.NavType

/**
 * The activity's screen once the settings have loaded: the first onboarding until it is completed
 * (saved through [SettingsViewModel]), then the tabs ([MainActivity.Content]). The activity's
 * dialog flags are remembered here and handed to the activity, which other parts read.
 */
@Composable
internal fun MainNavigation(
    activity: MainActivity,
    viewModel: SettingsViewModel,
    context: Context,
) {
    // rememberSaveable keeps each flag across activity recreation. Each recomposition hands the
    // activity the same remembered state object, not a fresh one.
    activity.showNotificationPermissionDialog = rememberSaveable { mutableStateOf(false) }
    activity.showTermsAndConditions = rememberSaveable { mutableStateOf(false) }
    activity.showEnableNotificationButtonState = rememberSaveable { mutableStateOf(true) }
    // rememberPermissionsState walks the context chain to an Activity and throws if it finds none.
    activity.locationPermissionState = rememberPermissionsState(PermissionChecks.requiredPermissions)
    val navController = rememberNavController()
    val navigator = koinInject<DirectionNavigator>()
    // View models ask DirectionNavigator for a route; the controller goes there. The route already
    // there when collecting starts was taken before (by this activity before it was recreated).
    LaunchedEffect(navigator, navController) {
        // Null routes are skipped. Every other route goes through navigateTo, which decides how
        // the back stack changes.
        navigator.events.drop(1).collect { route -> if (route != null) navController.navigateTo(route) }
    }
    val uiState by viewModel.state.collectAsState()
    // preferences stays null until the state is UserSettingsLoaded. While it is null the else
    // branch shows the tabs, so onboarding appears only once loaded preferences say it is not
    // completed.
    val preferences = (uiState as? UserSettingsLoaded)?.userPreferenceModel
    if (preferences != null && !preferences.firstOnBoardingCompleted) {
        // The activity's methods are passed by reference, and completion goes to
        // onBoardingCompleted together with the settings view model.
        OnboardingScreen(
            null,
            activity::firstOnBoardingCanGoNext,
            activity::shouldShowActionButton,
            activity::onActionTextTap,
            PaddingValues(),
            { onBoardingCompleted(activity, context, viewModel) },
            currentComposer,
            0
        )
    } else {
        // Content gets the same controller that the navigator collection drives, so routes that
        // view models request land in this graph.
        activity.Content(navController)
    }
}

/**
 * Opens [route]: a route pattern with unfilled `{arguments}` opens with their defaults; a tab
 * (or nested section) keeps one copy on the stack over the start destination.
 */
private fun NavHostController.navigateTo(route: NavRoute) {
    // A route such as "x?arg={arg}" becomes "x", so the argument takes its declared default. A
    // brace before any '?' survives, and a route without braces is used whole, query included.
    val path = if (route.route.contains('{')) route.route.substringBefore('?') else route.route
    navigate(path) {
        launchSingleTop = true
        // Only nested routes and the AppScreen tab routes pop back to the start destination. The
        // check compares the full route string, not the trimmed path.
        if (route.isNested || AppScreen.entries.any { it.route == route.route }) {
            // saveState together with restoreState keeps each tab's own stack and state when
            // leaving it and coming back.
            popUpTo(graph.startDestinationId) { saveState = true }
            restoreState = true
        }
    }
}

/** The tabs: the current route's item is selected; another item asks DirectionNavigator for its route. */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    analytics: FirebaseAnalytics,
) {
    val navigator = koinInject<DirectionNavigator>()
    // currentRoute is the route pattern of the top destination, and it is null before the graph
    // has an entry.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val context = LocalContext.current
    val homeViewModel = koinViewModel<HomeViewModel>()
    // The handler is rebuilt only when the view model or context changes. The cast requires the
    // bar to be composed with a MainActivity context.
    val pageHandler = remember(homeViewModel, context) { ScreenActionHandler(homeViewModel, context, context as MainActivity) }
    NavigationBar {
        // The bar has one item per AppScreen entry, in declaration order.
        for (screen in AppScreen.entries) {
            NavigationBarItem(
                selected = currentRoute == screen.route,
                onClick = {
                    // A tap on the current tab does nothing.
                    if (screen.route != currentRoute) {
                        // The map and notification pages are chosen through ScreenActionHandler
                        // (without the notification permission it raises the explainer instead).
                        if (screen == AppScreen.Map || screen == AppScreen.Notifications) pageHandler(screen)
                        else navigator.navigate(NavRoute(screen.route))
                    }
                },
                icon = { Icon(painterResource(screen.icon), contentDescription = null) },
                label = { Text(stringResource(screen.label)) },
            )
        }
    }
}

/**
 * Every destination the app navigates to. [onRouteChanged] hears each route shown; the dialog
 * slot draws the notification-permission explainer; the terms sheet shows over them.
 */
@Composable
fun TellusNavHost(
    navController: NavHostController,
    contentPadding: PaddingValues,
    onRouteChanged: (String?) -> Unit,
    showDismissableDialog: @Composable (Boolean, () -> Unit) -> Unit,
) {
    val context = LocalContext.current
    // The activity's dialog flags must already be assigned by MainNavigation before this reads
    // them.
    val activity = context as MainActivity
    val backStackEntry by navController.currentBackStackEntryAsState()
    // The effect restarts for each new back stack entry, so onRouteChanged fires once per entry,
    // with null while there is none.
    LaunchedEffect(backStackEntry) { onRouteChanged(backStackEntry?.destination?.route) }
    // The dialog slot is always composed and gets the current flag. Its dismiss callback clears
    // the flag, which hides the dialog on the next composition.
    showDismissableDialog(activity.showNotificationPermissionDialog.value) {
        activity.showNotificationPermissionDialog.value = false
    }
    DismissibleSheet(activity.showTermsAndConditions.value, DismissDialogAction(activity, 1))
    // Dashboard is the start destination, and navigateTo pops back to it for tabs.
    NavHost(navController = navController, startDestination = AppScreen.Dashboard.route) {
        composable(AppScreen.Dashboard.route) {
            val dashboardViewModel = koinViewModel<DashboardViewModel>()
            // Retry checks the location permission at tap time, not at composition.
            DashboardUi.DashboardScreen(contentPadding, onRetry = {
                dashboardViewModel.sendEvent(RefreshMapEvent(PermissionChecks.hasLocationPermissions(context)))
            })
        }
        // The empty default is what a route trimmed by navigateTo opens with.
        composable(
            EventRouteGroup.map.path,
            arguments = listOf(navArgument("MAP_EXTRA_KEY") { defaultValue = "" }),
        ) { entry ->
            // With a MapBundle the map shows its events; without one, the events around the user.
            val viewModel = koinViewModel<MapViewModel>()
            val data = entry.arguments?.getString("MAP_EXTRA_KEY")
            // The bundle is decoded once per argument value, and unknown keys are ignored. An
            // empty or missing argument leaves events null, and malformed JSON throws from
            // decodeFromString during composition.
            val events = remember(data) {
                data?.takeIf { it.isNotEmpty() }?.let { Json { ignoreUnknownKeys = true }.decodeFromString(MapBundle.serializer(), it).eventList }
            }
            // The effect is keyed on the raw string, so one bundle is sent once while this entry
            // stays shown.
            if (events != null) LaunchedEffect(data) { viewModel.sendEvent(DisplayEvents(events)) }
            // displayEvents needs more than one event, so 1 event gives false and 2 give true.
            // forceDefaultZoom is set only when there is no bundle.
            MapScreen(
                padding = contentPadding,
                viewModel = viewModel,
                displayEvents = (events?.size ?: 0) > 1,
                isEmbedded = true,
                forceDefaultZoom = events == null,
                navController = navController,
                onComplete = { navController.popBackStack() },
                onDismiss = {},
            )
        }
        composable(AppScreen.Notifications.route) { UiHelpers.notificationBottomSheet(navController, contentPadding) }
        composable(AppScreen.Settings.route) { AppSettingsSheetHost(navController, contentPadding) }
        composable(AppScreen.More.route) {
            val viewModel = koinViewModel<MainViewModel>()
            val uiState by viewModel.state.collectAsState()
            // The !! requires the system to return a ConnectivityManager.
            val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
            val connectionState = connectionStatus(connectivity)
            ConnectionBarContent.renderConnectionBar(uiState, connectionState)
            MainScreenContent(viewModel, context.packageManager, context)
                .Content(uiState, connectionState, contentPadding)
            val messageState = remember { SnackbarHostState() }
            // The collector runs while the view model stays the same and passes each event to
            // handleScreenEvent, which can show it through this entry's snackbar host.
            LaunchedEffect(viewModel) { viewModel.events.collect { handleScreenEvent(it, messageState, context, viewModel) } }
            SnackbarHost(messageState)
        }
        // The content is a callable object cast to the NavHost content type, so its invoke must
        // match that lambda's signature.
        @Suppress("UNCHECKED_CAST")
        composable(
            NavRoutes.onBoarding.route,
            arguments = listOf(navArgument("onBoardingBundle") { defaultValue = "" }),
            deepLinks = NavRoutes.onBoardingDeepLinks,
            content = OnBoardingRouteContent(navController, contentPadding) as
                @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        // The page of a NavigationRequest to Screens.WebView (no load effect, no content below it).
        @Suppress("UNCHECKED_CAST")
        composable(
            Screens.WebView.route,
            arguments = listOf("webViewUrl", "webViewTitle").map { navArgument(it) { nullable = true; type = NavType.StringType } },
            content = WebViewComposable(navController, {}, null, contentPadding) { _, _ -> } as
                @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        // The home list's rows: how it works (what Tellus is), terms of use and privacy policy (their pages).
        composable(ProfileRouteGroup.route) { NavigationScaffold(navController, contentPadding) }
        // Both pages share one WebView destination shape. Only the route and the default url and
        // title differ, and those strings are read from resources when the graph is built.
        for ((group, page, title) in listOf(
            Triple(SearchRouteGroup, R.string.settings_tems_of_use_url, R.string.settings_terms_of_use),
            Triple(AccountRouteGroup, R.string.settings_privacy_policy_url, R.string.settings_privacy_policy),
        )) {
            @Suppress("UNCHECKED_CAST")
            composable(
                group.route,
                arguments = listOf(
                    navArgument("webViewUrl") { defaultValue = context.getString(page) },
                    navArgument("webViewTitle") { defaultValue = context.getString(title) },
                ),
                content = WebViewComposable(navController, {}, null, contentPadding) { _, _ -> } as
                    @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
        }
        // "Insert manually" without a device location: the picker's place joins the dashboard's places.
        composable(LocationSearch.route) {
            // The view model is scoped to the Dashboard entry, so the added place reaches the
            // instance the dashboard shows. getBackStackEntry throws if Dashboard is not on the
            // stack.
            val dashboard = koinViewModel<DashboardViewModel>(viewModelStoreOwner = navController.getBackStackEntry(AppScreen.Dashboard.route))
            val picker = rememberLauncherForActivityResult(LocationPickerContract()) { location ->
                if (location != null) dashboard.sendEvent(OnAddLocation(location, PermissionChecks.hasLocationPermissions(context)))
                navController.popBackStack()
            }
            // The picker opens as soon as the destination appears, with no input, once per
            // launcher.
            LaunchedEffect(picker) { picker.launch(null) }
        }
    }
}

/** The explainer dialog's body: title, message and a button that opens the app's settings. */
@Composable
fun DismissableDialogContent(
    activity: MainActivity,
    context: Context,
    onDismiss: () -> Unit,
) {
    // The body is a ComposeContentLambda of kind 1, holding the activity, context and onDismiss,
    // invoked as a composable.
    @Suppress("UNCHECKED_CAST")
    (ComposeContentLambda(activity, context, onDismiss, 1) as @Composable () -> Unit)()
}
