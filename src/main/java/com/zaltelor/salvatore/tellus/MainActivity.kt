package com.zaltelor.salvatore.tellus

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import app.location.LocationRepository
import app.paywall2.PaywallViewModel
import app.permissions2.PermissionsState
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.settings.LoadSettingsEvent
import app.settings.SettingsViewModel
import app.startup.AppInitializer
import app.theme.LocalThemeColors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : ComponentActivity() {
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Assigned in onCreate before setContent. Content reads it while composing the bottom bar,
     * which would throw if it were still unset.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var locationPermissionsState: PermissionsState

    lateinit var dialogState: MutableState<Boolean>

    lateinit var deviceState: MutableState<Boolean>

    lateinit var settingsState: MutableState<Boolean>

    private val userPreferencesRepository: UserPreferenceManager by inject()

    private val appInitializer: AppInitializer by inject()

    private val paywallViewModel: PaywallViewModel by inject()

    private val initialized = AtomicBoolean(false)

    private val purchasesAdapter: PurchaseManager by inject()

    private val locationRepository: LocationRepository by inject()

    @Composable
    fun Content(navController: NavHostController) {
        // This is a plain local, not remembered state. Assigning it causes no recomposition, and
        // it resets to null on each recomposition.
        var selectedRoute: String? = null

        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            bottomBar = {
                BottomNavigationBar(
                    navController = navController,
                    analytics = firebaseAnalytics,
                )
            },
            containerColor = LocalThemeColors.current.backgroundPrimary,
        ) { contentPadding ->
            TellusNavHost(
                navController = navController,
                contentPadding = contentPadding,
                onRouteChanged = { route -> selectedRoute = route },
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
    fun Screen(
        viewModel: SettingsViewModel,
        context: Context,
    ) {
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            containerColor = LocalThemeColors.current.backgroundPrimary,
        ) { _ ->
            MainNavigation(
                activity = this@MainActivity,
                viewModel = viewModel,
                context = context,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Installed before setContent so the splash covers the first frame.
        val splashScreen = installSplashScreen()

        firebaseAnalytics = Firebase.analytics

        appInitializer.initialize()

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
            Screen(
                viewModel = viewModel,
                context = LocalContext.current,
            )
        }
    }
}
