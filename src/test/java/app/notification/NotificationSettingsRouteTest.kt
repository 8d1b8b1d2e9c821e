/*
 * Drives the notification settings sheet in Compose under Robolectric, with a real
 * UserPreferenceManager and NotificationViewModel, and checks the stored preferences and Firebase
 * Messaging topics after each save. Each test first sets permissions on the shadow application.
 * Then showRoute composes the sheet and waits until the view model has loaded the preference
 * model. Every change is followed by a Save click and a poll of the store. The chain starts Koin
 * outside the compose rule, so the view model is registered before content is set, and resets the
 * store once the compose rule has finished.
 */
package app.notification

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import app.style.ThemeConfig
import app.testing.composeRuleWithHostActivity
import app.theme.AppTheme
import app.theme.ColorPalettes
import app.ui.UiHelpers
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class NotificationSettingsRouteTest {
    /**
     * rules.first registers the host activity around the compose rule and is applied below as the
     * test's rule; rules.second is the compose rule used to drive content.
     */
    private val rules = composeRuleWithHostActivity()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = UserPreferenceManager(app)
    /**
     * This one instance is what Koin hands to the screen, so the test can read the same state the
     * sheet renders.
     */
    private val viewModel = NotificationViewModel(manager)

    // Koin with the notification view model, stopped after each test; the preference store
    // outlives a test: leave it as a fresh install has it.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Clears any Koin context left running, because startKoin fails when a context already
            // exists.
            stopKoin()
            startKoin { modules(module { viewModel { viewModel } }) }
        }

        override fun after() {
            runBlocking { manager.save(UserPreferenceModel()) }
            stopKoin()
        }
    }).around(rules.first)

    private val compose = rules.second

    private fun showRoute() {
        compose.setContent {
            KoinContext {
                AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                    UiHelpers.notificationBottomSheet(rememberNavController(), PaddingValues())
                }
            }
        }
        // Polls for up to 5 seconds, calling waitForIdle inside the condition so pending
        // composition and main-looper work runs between checks; it ends once the view model has
        // read the stored preferences.
        compose.waitUntil(5000) { compose.waitForIdle(); viewModel.state.value.userPreferenceModel != null }
    }

    // Each change is saved by the save button, shown while there is an unsaved change.
    private fun save() = compose.onNodeWithText("Save").performClick()

    // The save runs on the main looper (view-model scope): let it run before reading the store.
    private fun stored(): NotificationPreference {
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { manager.get() }.notificationPreference
    }

    // Switch order on the screen: notifications, distance filter, magnitude filter, earthquake,
    // tsunami, weather, dog whistle.
    private fun switch(index: Int) = compose.onAllNodes(isToggleable())[index]

    @Test
    fun eachChangeIsSavedAndTheTopicsFollow() {
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        showRoute()

        // Index 3 in the listed order is the earthquake switch; it is scrolled into view before
        // the click.
        switch(3).performScrollTo().performClick()
        save()
        compose.waitUntil(5000) { compose.waitForIdle(); stored().isEarthquakeAlertEnabled }

        // Clicking the EMSC label opens the provider choices, and USGS is clicked only once it is
        // displayed.
        compose.onAllNodesWithText("EMSC")[0].performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("USGS")[0].isDisplayed() }
        compose.onAllNodesWithText("USGS")[0].performClick()
        save()
        compose.waitUntil(5000) { compose.waitForIdle(); stored().notificationProvider == NotificationPreference.EventProvider.usgs }

        // The second slider is the minimum magnitude's (2 to 8); moving it saves on release.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1]
            .performScrollTo()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(6f) }
        save()
        // The slider was set to 6f, so the store is compared against the Double 6.0.
        compose.waitUntil(5000) { compose.waitForIdle(); stored().minMagnitude == 6.0 }

        // With the earthquake alert on, provider USGS and minimum 6, the subscribed USGS band is
        // the over-5 topic, and no topic beginning with emsc remains.
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        assertTrue(topics.contains("earthquakeAlertTopic"))
        assertTrue(topics.contains("worldUsgsMoreThan5Topic"))
        assertFalse(topics.any { it.startsWith("emsc") })
    }

    @Test
    fun alertWithoutNotificationPermissionAsksForItInASheet() {
        // Notifications are denied but location is granted, so only the notification permission is
        // missing for the alert.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        showRoute()

        // Index 4 is the tsunami switch; without notification permission, turning it on brings up
        // the sheet asking for the permission.
        switch(4).performScrollTo().performClick()
        compose.waitUntil(5000) { compose.onNodeWithText("Notifications are off").isDisplayed() }
        compose.onNodeWithText("Open settings").performClick()

        // The shadow application records the started intent: Open settings launches the app
        // details settings screen, then the sheet closes.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
        compose.waitUntil(5000) { !compose.onNodeWithText("Open settings").isDisplayed() }
    }
}
