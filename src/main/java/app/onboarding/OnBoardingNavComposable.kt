/*
 * Supplies the composable content for navigation destinations as a four-argument function, sending
 * each call to one screen helper chosen by screenIndex. Every helper receives the same navigation
 * state and padding given at construction.
 */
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
 * other than 0 to 4 falls back to the nav host content. Screen 0, the onboarding route, is
 * OnBoardingRouteContent.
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
        // Throws ClassCastException if the navigation host passes another type in the second slot.
        val backStackEntry: NavBackStackEntry = p2 as NavBackStackEntry
        val composer: Composer = p3 as Composer

        when (this.screenIndex) {
            // A new content object is built on each invocation, and all four arguments are passed
            // through to it unchanged.
            0 -> {
                // Moved to OnBoardingRouteContent (builds without the other screens).
                OnBoardingRouteContent(navController, globalPadding).invoke(p1, p2, p3, p4)
            }
            1-> {
                // Screens 1 to 4 and the fallback all take 0 first, then the composer, controller
                // and padding.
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
