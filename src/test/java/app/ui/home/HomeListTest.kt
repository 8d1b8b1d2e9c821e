/*
 * Tests the home list and the connection bar in isolation, on a host activity with a plain
 * Application. The first test renders MainScreenContent with a real MainViewModel and
 * DirectionNavigator. It checks that three rows emit MainEffect values on the view model's events
 * flow and that three rows set a route on the navigator. The second test renders the connection
 * bar from a Compose state and switches that state to the value connectionStatus derives once
 * Robolectric drops every network.
 */
package app.ui.home

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.connectivity.ConnectionState
import app.navigation2.DirectionNavigator
import app.navigation2.ProfileRouteGroup
import app.navigation2.SearchRouteGroup
import app.navigation2.AccountRouteGroup
import app.onboarding.ui.connectionStatus
import app.preferences.UserPreferenceManager
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import app.testing.composeRuleWithHostActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class HomeListTest {
    /**
     * The pair's first element is the rule chain JUnit must register; the second is the compose
     * rule the tests drive.
     */
    private val rules = composeRuleWithHostActivity()

    @get:Rule
    val chain = rules.first

    private val compose = rules.second

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eachHomeRowDoesItsAction() {
        val navigator = DirectionNavigator()
        // A real view model over the application's preferences and the navigator, so emitted
        // effects and routes can be read back directly.
        val viewModel = MainViewModel(UserPreferenceManager(app), navigator)
        compose.setContent {
            AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                MainScreenContent(viewModel, app.packageManager, app)
                    .Content(viewModel.uiState.value, ConnectionState.Online, PaddingValues())
            }
        }
        compose.onNodeWithText("GENERAL").assertExists()
        compose.onNodeWithText("Version", substring = true).assertExists()

        // Each call clicks one row and takes the next value from viewModel.events. withTimeout
        // fails the test if nothing arrives within 2000 ms.
        fun effectOf(row: String): MainEffect {
            compose.onNodeWithText(row).performClick()
            compose.waitForIdle()
            return runBlocking { withTimeout(2000) { viewModel.events.first() } }
        }
        assertEquals(MainEffect.RateApp, effectOf("Rate the app"))
        assertEquals(MainEffect.ContactSupport, effectOf("Contact us"))
        assertEquals(MainEffect.ShareApp, effectOf("Share the app"))

        // These rows emit no effect. Each click replaces navigator.events, so each assertion
        // checks the route set by the row just clicked.
        compose.onNodeWithText("How it works").performClick()
        assertEquals(ProfileRouteGroup.route, navigator.events.value?.route)
        compose.onNodeWithText("Terms of use").performClick()
        assertEquals(SearchRouteGroup.route, navigator.events.value?.route)
        compose.onNodeWithText("Privacy policy").performClick()
        assertEquals(AccountRouteGroup.route, navigator.events.value?.route)
    }

    @Test
    fun offlineBarShowsWhenTheConnectionDrops() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Held in Compose state so that assigning a new value recomposes the bar.
        val state = mutableStateOf(ConnectionState.Online)
        compose.setContent {
            ConnectionBarContent.renderConnectionBar(MainUiState(null), state.value)
        }
        compose.onNodeWithText("No connection").assertDoesNotExist()

        // With no networks left, connectionStatus reads the manager as having no connection.
        shadowOf(manager).clearAllNetworks()
        // Runs on the UI thread once idle, so the state write triggers a recomposition before the
        // next assertion.
        compose.runOnIdle { state.value = connectionStatus(manager) }

        compose.onNodeWithText("No connection").assertExists()
    }
}
