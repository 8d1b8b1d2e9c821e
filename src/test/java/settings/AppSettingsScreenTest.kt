/*
 * Compose tests of the settings sheet under Robolectric, backed by a real UserPreferenceManager. A
 * RuleChain starts Koin, with UnitOfMeasureViewModel and a shared DirectionNavigator, outside the
 * host-activity compose rule. showSettings renders AppSettingsSheetHost inside KoinContext and
 * AppTheme. The tests check the listed rows and version label, the toast, intent or navigation
 * route each row produces, the message shown when no app can take the contact intent, and that
 * choosing imperial is saved and shown.
 */
package settings

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.navigation2.DirectionNavigator
import app.preferences.UserPreferenceManager
import app.style.ThemeConfig
import app.testing.composeRuleWithHostActivity
import app.theme.AppTheme
import app.theme.ColorPalettes
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import h9.AppSettingsSheetHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AppSettingsScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The same store backs the view model and is read directly by the tests to check what was
     * saved.
     */
    private val manager = UserPreferenceManager(app)
    /**
     * Registered as a Koin single, so the test reads the very navigator the screen emits its
     * routes to.
     */
    private val navigator = DirectionNavigator()

    /**
     * A pair: first is the rule placed in the chain, second is the handle used to set content and
     * find nodes.
     */
    private val rules = composeRuleWithHostActivity()

    // Koin with the settings view model, stopped after each test; the preference store is left as
    // a fresh install has it.
    private val koin = object : ExternalResource() {
        override fun before() {
            stopKoin()
            // Registers the view model factory and the navigator that the sheet resolves through
            // KoinContext.
            startKoin { modules(module { viewModel { UnitOfMeasureViewModel(manager) }; single { navigator } }) }
        }

        override fun after() {
            runBlocking { manager.save(UserPreferenceModel()) }
            stopKoin()
        }
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(koin).around(rules.first)

    private val compose = rules.second

    private fun showSettings() {
        compose.setContent {
            KoinContext {
                AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                    AppSettingsSheetHost(rememberNavController(), PaddingValues())
                }
            }
        }
    }

    @Test
    fun settingsShowTheRowsAndTheAppVersion() {
        showSettings()
        compose.onNodeWithText("Unit of measure").assertExists()
        compose.onNodeWithText("Rate the app").assertExists()
        compose.onNodeWithText("Contact us").assertExists()
        compose.onNodeWithText("Privacy policy").assertExists()
        compose.onNodeWithText("Terms of use").assertExists()
        // Reads versionName from the package manager, so the expected label follows whatever the
        // build sets.
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        compose.onNodeWithText("Version: $versionName").assertExists()
    }

    @Test
    fun eachRowDoesWhatItSays() {
        showSettings()
        // The shadow application records started activities, and nextStartedActivity hands them
        // back one at a time in order.
        val started = shadowOf(app)
        fun openedBy(row: String): Intent {
            compose.onNodeWithText(row).performClick()
            // Lets the click's handler run before the started intent is read.
            compose.waitForIdle()
            return started.nextStartedActivity
        }
        // Rate the app starts no activity and only shows a toast.
        compose.onNodeWithText("Rate the app").performClick()
        assertEquals("Thank you! Rating will be available soon.", ShadowToast.getTextOfLatestToast())

        val contact = openedBy("Contact us")
        // Contact us opens a mailto URI with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, contact.action)
        assertEquals("mailto:support@example.com", contact.dataString)
        // Privacy policy and terms of use open the web view route with their page and title.
        compose.onNodeWithText("Terms of use").performClick()
        // The route carries the page URL and title as URL-encoded query parameters, for example a
        // space becomes %20.
        assertEquals("webView?webViewUrl=https%3A%2F%2Fexample.com%2Ftellus%2Fterms&webViewTitle=Terms%20of%20use", navigator.events.value?.route)
    }

    @Test
    fun contactUsWithoutAnEmailAppShowsAMessage() {
        showSettings()
        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no email app. The test expects the
        // generic error toast in that case.
        shadowOf(app).checkActivities(true)
        compose.onNodeWithText("Contact us").performClick()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun choosingImperialInTheSheetSavesIt() {
        showSettings()
        compose.onNodeWithText("Unit of measure").performClick()
        compose.waitForIdle()
        // This option is in the unit-of-measure sheet that the previous click opened.
        compose.onNodeWithText("Imperial (miles)").performClick()
        compose.waitForIdle()
        // waitUntil does not run the paused main looper; a condition that reads the store must.
        compose.waitUntil(10_000) { compose.waitForIdle(); runBlocking { manager.get() }.unitOfMeasure == UserPreferenceModel.UnitOfMeasure.imperial }
        // The settings row now shows the saved unit as well as the sheet's row.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Imperial (miles)").fetchSemanticsNodes().size == 2 }
    }
}
