package app.onboarding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.onboarding.ui.OnboardingPager
import kotlinx.serialization.json.Json

/**
 * The onboarding route's content (screen 0 of OnBoardingNavComposable, moved here): the pages of
 * the route's `onBoardingBundle` argument (OnBoardingPayload JSON).
 */
class OnBoardingRouteContent(
    private val navController: NavHostController,
    private val globalPadding: PaddingValues
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        // Only p2, the back stack entry, and p3, the composer, are read.
        val backStackEntry: NavBackStackEntry = p2 as NavBackStackEntry
        val composer: Composer = p3 as Composer

        val onBoardingBundle = backStackEntry.arguments?.getString("onBoardingBundle")
        // A missing or empty bundle draws nothing instead of failing to decode.
        if (onBoardingBundle?.isNotEmpty() == true) {
            val onboardingPayload = Json.Default.decodeFromString(OnBoardingPayload.serializer(), onBoardingBundle)
            val modifier = Modifier.padding(horizontal = themeSpacing(composer).contentPadding.dp)
            // Keyed on navController, so one action handler survives recomposition and is
            // rebuilt only when the controller changes.
            composer.startReplaceGroup(-1)
            var onBoardInterface = composer.rememberedValue()
            if (composer.changed(navController) || onBoardInterface === Composer.Empty) {
                onBoardInterface = OnBoardingNavAction(navController, 0)
                composer.updateRememberedValue(onBoardInterface)
            }
            composer.endReplaceGroup()
            OnboardingPager.onboardingPager(modifier,
                onboardingPayload.items, onboardingPayload.enabled, false, false, globalPadding, onboardingPayload.selectedIndex,
                null, null, null, null, onBoardInterface as OnBoardingNavAction, composer, 0, 0, 1944)
        }
        return Unit
    }
}

/** Kind 0: the onboarding route's end, back to the screen that opened it. */
class OnBoardingNavAction(
    private val navController: NavHostController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> navController.popBackStack()
        }
    }
}
