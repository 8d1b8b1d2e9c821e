package app.onboarding

import android.app.Application
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation2.NavRoutes
import app.navigation2.NavigationRequest
import app.navigation2.OnboardingRouteGroup
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import app.R
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.testing.composeRuleWithHostActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard's tutorial: the onboarding route opened with a bundle of tutorial pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class OnboardingTutorialRouteTest {
    private val rules = composeRuleWithHostActivity()

    @get:Rule
    val chain = rules.first

    private val compose = rules.second

    @Test
    fun tutorialBundleShowsItsPagesAndEndsBackWhereItOpened() {
        // The bundle as DashboardViewModel builds it for ShowTutorialEvent (first two pages).
        val payload = OnBoardingPayload(
            listOf(
                OnBoardingDataItem(
                    OnBoardingType.GENERIC_TUTORIAL,
                    titleId = R.string.onboarding_wizard_title_1,
                    descriptionId = R.string.onboarding_wizard_subtitle_1,
                    subDescriptionId = R.string.onboarding_wizard_subtitle_1_1,
                    imageId = null,
                    animationId = 2131755034,
                ),
                OnBoardingDataItem(
                    OnBoardingType.GENERIC_TUTORIAL,
                    titleId = R.string.onboarding_wizard_title_2,
                    descriptionId = R.string.onboarding_wizard_subtitle_2,
                    animationId = 2131755031
                ),
            )
        )
        val request = NavigationRequest(Json.encodeToString(payload), 1, OnboardingRouteGroup.onboarding.path)
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                NavHost(navController, startDestination = "dashboard") {
                    composable("dashboard") { Text("Dashboard") }
                    @Suppress("UNCHECKED_CAST")
                    composable(
                        NavRoutes.onBoarding.route,
                        arguments = listOf(navArgument("onBoardingBundle") { defaultValue = "" }),
                        deepLinks = NavRoutes.onBoardingDeepLinks,
                        content = OnBoardingRouteContent(navController, PaddingValues()) as
                            @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
                    )
                }
            }
        }
        compose.runOnIdle { navController.navigate(request.route) }

        compose.onNodeWithText("The map").assertExists()
        compose.onNodeWithText("Tap a marker to see its details.").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("The list").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Dashboard").assertExists()
    }
}
