/*
 * Renders OnboardingScreen on its own with test lambdas for its callbacks. walk clicks through its
 * pages by their visible texts and returns whether the completion callback ran. A Compose state
 * records whether the permission request was answered, and both the page-leave lambda and the
 * permission-page lambda read it. The two tests differ only in whether the shadow application
 * grants the permissions when Allow is clicked.
 */
package app.onboarding

import android.Manifest
import android.app.Application
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.onboarding.ui.OnboardingScreen
import app.permissions.PermissionChecks
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.testing.composeRuleWithHostActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first run's onboarding with the callbacks the activity gives it: the permission page's
 * "Allow" asks for the permissions (here answered by the test), Next leaves that page only once
 * it was answered, the last Next completes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class OnboardingFirstRunTest {
    private val rules = composeRuleWithHostActivity()

    @get:Rule
    val chain = rules.first

    private val compose = rules.second

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun walk(grant: Boolean): Boolean {
        // Compose state rather than a plain variable, so content depending on the answer
        // recomposes after Allow.
        val answered = mutableStateOf(false)
        // A plain variable is enough: it is read only after the last click and idle.
        var completed = false
        compose.setContent {
            AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                // Positional arguments are: no initial value; the page-leave check; a lambda that
                // is true only on the permission page while location permissions are missing; the
                // Allow handler; padding; the completion callback; the current composer; and 0.
                OnboardingScreen(
                    null,
                    { item -> (item as OnBoardingDataItem).id != OnBoardingType.PERMISSION || answered.value },
                    { item ->
                        answered.value
                        (item as OnBoardingDataItem).id == OnBoardingType.PERMISSION &&
                            !PermissionChecks.hasLocationPermissions(app)
                    },
                    { _ ->
                        if (grant) shadowOf(app).grantPermissions(*PermissionChecks.requiredPermissions.toTypedArray())
                        // Set after the optional grant, so that when the screen reacts to the
                        // answer, the permission check already sees the new state.
                        answered.value = true
                    },
                    PaddingValues(),
                    { completed = true },
                    currentComposer,
                    0
                )
            }
        }
        compose.onNodeWithText("Welcome to Tellus").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Permissions").assertExists()
        // Not answered yet: Next stays on the permission page.
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Permissions").assertExists()
        compose.onNodeWithText("Allow").performClick()
        // The message after the answer depends on grant, which shows that the shadow permission
        // state reached the screen.
        compose.onNodeWithText(if (grant) "Permission granted" else "Permission denied. You can allow it later in Settings.")
            .assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("All set").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.waitForIdle()
        return completed
    }

    @Test
    fun firstRunWalksWelcomePermissionGrantedAndCompleted() {
        // The run completed, and the fine location permission is now granted on the shadow
        // application.
        assertTrue(walk(grant = true))
        assertTrue(PermissionChecks.isPermissionGranted(app, Manifest.permission.ACCESS_FINE_LOCATION))
    }

    @Test
    fun refusingThePermissionShowsTheAlertAndStillCompletes() {
        assertTrue(walk(grant = false))
        // The run completed although location stays denied: a refusal does not block the
        // onboarding.
        assertFalse(PermissionChecks.hasLocationPermissions(app))
    }
}
