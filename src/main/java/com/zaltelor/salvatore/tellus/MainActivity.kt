package com.zaltelor.salvatore.tellus

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavHostController
import app.ads.AdHolder
import app.ads.InterstitialCounter
import app.callback2.SettingsController
import app.onboarding.OnBoardingDataItem
import app.onboarding.OnBoardingType
import app.permissions.PermissionChecks
import app.paywall2.PaywallViewModel
import app.permissions2.PermissionsState
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.settings.LoadSettingsEvent
import app.settings.SettingsViewModel
import app.startup.AppInitializer
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import app.theme.LocalThemeColors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.compose.KoinContext
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : ComponentActivity() {
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Assigned in onCreate before setContent. Content reads it while composing the bottom bar,
     * which would throw if it were still unset.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /** The notification-permission explainer dialog; the content assigns it (rememberSaveable). */
    lateinit var showNotificationPermissionDialog: MutableState<Boolean>

    /** Whether the "enable notifications" button shows; the content assigns it (rememberSaveable). */
    lateinit var showEnableNotificationButtonState: MutableState<Boolean>

    /** The terms sheet; the content assigns it (rememberSaveable). */
    lateinit var showTermsAndConditions: MutableState<Boolean>

    /** The app's permissions (PermissionChecks.requiredPermissions); the content assigns it. */
    lateinit var locationPermissionState: PermissionsState

    /** Set once the first onboarding's permission request has been answered. */
    val onBoardingPermissionAnswered = mutableStateOf(false)

    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // After a re-creation the answer can come before the content assigned the state; the
            // state then reads the statuses on resume.
            if (::locationPermissionState.isInitialized) locationPermissionState.updateStatus(it)
            onBoardingPermissionAnswered.value = true
        }

    /** Google UMP consent for ads; AppInitializer requests it at start. */
    val consentInformation: ConsentInformation by lazy { UserMessagingPlatform.getConsentInformation(this) }

    private val userPreferencesRepository: UserPreferenceManager by inject()

    private val appInitializer: AppInitializer by inject()

    private val paywallViewModel: PaywallViewModel by inject()

    /** Set once Mobile Ads has been initialized (AdsInitializer), so it runs once. */
    val consent = AtomicBoolean(false)

    val purchasesAdapter: PurchaseManager by inject()

    /** The interstitial shown every N screens (InterstitialCounter; loads the first at start); nothing for a premium user. */
    val adManager: AdHolder = get()

    private val settingsController: SettingsController by inject()

    /** Screens shown since the last interstitial. */
    private val interstitialCounter = Ref.IntRef()

    private var shownRoute: String? = null

    /** The remote settings (interstitial interval, ...). */
    fun remoteConfigRepository(): SettingsController = settingsController


    /** The first onboarding: the permission page goes on once its request was answered. */
    fun firstOnBoardingCanGoNext(item: Any?): Any? =
        (item as OnBoardingDataItem).id != OnBoardingType.PERMISSION || onBoardingPermissionAnswered.value

    /** The permission page shows its "Allow" button until the location permission is granted. */
    fun shouldShowActionButton(item: Any?): Any? {
        onBoardingPermissionAnswered.value
        return (item as OnBoardingDataItem).id == OnBoardingType.PERMISSION &&
            !PermissionChecks.hasLocationPermissions(this)
    }

    /** "Allow" on the permission page asks for the app's permissions. */
    fun onActionTextTap(item: Any?): Any? {
        permissionRequest.launch(PermissionChecks.requiredPermissions.toTypedArray())
        return Unit
    }

    @Composable
    fun Content(navController: NavHostController) {
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            bottomBar = {
                BottomNavigationBar(
                    navController = navController,
                    analytics = firebaseAnalytics,
                )
            },
            containerColor = Color(LocalThemeColors.current.backgroundPrimary.toULong()),
        ) { contentPadding ->
            TellusNavHost(
                navController = navController,
                contentPadding = contentPadding,
                // Only a newly shown screen counts (the route is null before the first, and the
                // first screen's route is reported twice).
                onRouteChanged = { route ->
                    if (route != null && route != shownRoute) InterstitialCounter(interstitialCounter, this@MainActivity)(route)
                    shownRoute = route
                },
                showDismissableDialog = { isVisible, dismissDialog ->
                    ShowDismissableDialog(isVisible, onDismiss = dismissDialog)
                },
            )
        }
    }

    @Composable
    fun ShowDismissableDialog(
        isVisible: Boolean,
        onDismiss: () -> Unit,
    ) {
        val context = LocalContext.current
        // Dialog exists only while isVisible is true. Back press and an outside tap both route to
        // onDismiss.
        if (isVisible) {
            Dialog(
                onDismissRequest = { onDismiss() },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    usePlatformDefaultWidth = true,
                ),
            ) {
                DismissableDialogContent(
                    activity = this@MainActivity,
                    context = context,
                    onDismiss = onDismiss,
                )
            }
        }
    }

    @Composable
    internal fun Screen(
        viewModel: SettingsViewModel,
        context: Context,
    ) {
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color(LocalThemeColors.current.backgroundPrimary.toULong()),
        ) { _ ->
            MainNavigation(
                activity = this@MainActivity,
                viewModel = viewModel,
                context = context,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate (as the splash screen library asks) so the splash covers
        // the first frame.
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics

        appInitializer.initialize(this)

        purchasesAdapter.refreshCustomerInfo()

        appUpdateManager = AppUpdateManagerFactory.create(this)

        // Scoped to this activity's ViewModelStore, so the same instance survives configuration
        // changes.
        val viewModel: SettingsViewModel = getViewModel()

        // The splash stays up unconditionally until the first isLoading value replaces this
        // condition.
        splashScreen.setKeepOnScreenCondition { true }

        // Keeps the splash screen visible until the view model has loaded.
        lifecycleScope.launch {
            // The collection lasts as long as lifecycleScope, which ends when the activity is
            // destroyed.
            viewModel.isLoading.collect { isLoading ->
                splashScreen.setKeepOnScreenCondition { isLoading }
            }
        }

        // lifecycleScope dispatches on Main.immediate, so the collector above is already
        // subscribed when this event is sent.
        viewModel.sendEvent(LoadSettingsEvent)

        setContent {
            KoinContext {
                AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                    Screen(
                        viewModel = viewModel,
                        context = LocalContext.current,
                    )
                }
            }
        }
    }
}
