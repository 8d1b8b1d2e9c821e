package app.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import app.maps.MapHelper
import app.onboarding.ui.ComposeHelpers
import app.serializers.json.AppJson
import app.theme.LocalThemeColors
import app.ui.UiHelpers
import app.util.AppUiHelpers
import h9.ComposeUtilsKt
import functions.ComposableFunction4
import layout.LayoutPadding
import navhost.ComposeUtils
import navigation.DeviceState
import navigation.NavBackStackEntry
import runtime.Composer
import ui.ModifierCompanion

/**
 * One content function serves several destinations; screenIndex picks the screen, and any value
 * other than 0 to 4 falls back to the nav host content.
 */
class OnBoardingNavComposable(
    private val navController: DeviceState,
    private val globalPadding: LayoutPadding,
    val screenIndex: Int = 0
) : ComposableFunction4 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // Only p2, the back stack entry, and p3, the composer, are read.
        val backStackEntry: NavBackStackEntry = p2 as NavBackStackEntry
        val composer: Composer = p3 as Composer

        when (this.screenIndex) {
            0 -> {
                val onBoardingBundle = backStackEntry.arguments?.getString("onBoardingBundle")
                // A missing or empty bundle draws nothing instead of failing to decode.
                if (onBoardingBundle?.isNotEmpty() == true) {
                    val onboardingPayload = AppJson.Default.decodeFromString(OnBoardingPayload.serializer(), onBoardingBundle)
                    val modifier = ModifierCompanion.padding(horizontal = LocalThemeColors.spacing.current.contentPadding)
                    // Keyed on navController, so one action handler survives recomposition and is
                    // rebuilt only when the controller changes.
                    val onBoardInterface = remember(navController) { OnBoardingNavAction(navController, 0) }
                    ComposeHelpers.ListScreen(modifier,
                        onboardingPayload.items, onboardingPayload.enabled, false, false, globalPadding, onboardingPayload.selectedIndex,
                        null, null, null, null, onBoardInterface, composer, 0, 0, 1944)
                }
            }
            1-> {
                AppUiHelpers.SettingsScreen(0, composer, navController, globalPadding)
            }
            2-> {
                UiHelpers.notificationBottomSheet(0, composer, navController, globalPadding)
            }
            3 -> {
                ComposeUtilsKt.AppSettingsSheetHost(0, composer, navController, globalPadding)
            }
            4 -> {
                MapHelper.navigationContent(0, composer, navController, globalPadding)
            }
            else -> {
                ComposeUtils.NavHostContent(0, composer, navController, globalPadding)
            }
        }
        return Unit
    }
}
