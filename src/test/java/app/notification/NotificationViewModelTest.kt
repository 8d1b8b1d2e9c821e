/*
 * Exercises NotificationViewModel directly, with no UI. Events are sent as the screen would send
 * them. The tests then poll the main looper until the state settles before reading the preference
 * store and Firebase Messaging's subscribed topics. Each view model is used only after
 * loadedViewModel has seen its preference model. The two rules run after each test, resetting the
 * store and stopping Koin.
 */
package app.notification

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    // The preference store outlives a test: leave it as a fresh install has it.
    @get:Rule(order = 1)
    val store = object : ExternalResource() {
        override fun after() = runBlocking { manager.save(com.zaltelor.salvatore.core.model.UserPreferenceModel()) }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = UserPreferenceManager(app)

    private fun loadedViewModel(): NotificationViewModel {
        val viewModel = NotificationViewModel(manager)
        waitFor { viewModel.state.value.userPreferenceModel != null }
        return viewModel
    }

    /**
     * Idles the main looper, where view-model work runs, and then checks the condition. It allows
     * up to 200 rounds with 10 ms sleeps (about 2 seconds plus idle time) before failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun savedAlertChangeIsStoredAndItsTopicsFollow() {
        val viewModel = loadedViewModel()
        // All three flags true turn the alert on; the permission test below passes false as the
        // second flag, and there the alert stays off.
        viewModel.sendEvent(ToggleEarthquakeAlert(true, true, true))
        viewModel.sendEvent(OnEventProviderSelected(com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider.usgs))
        viewModel.sendEvent(MinMagnitudeChangeFinished(4.5))
        // SettingsUnitEvent saves the pending changes; canSave turning false marks the save as
        // done.
        viewModel.sendEvent(SettingsUnitEvent)
        waitFor { !viewModel.state.value.canSave }

        val topics = FirebaseMessaging.getInstance().subscribedTopics
        assertTrue(topics.contains("earthquakeAlertTopic"))
        assertTrue(topics.contains("worldUsgsMoreThan4Topic"))
        assertFalse(topics.contains("emscMoreThan2Topic"))
        val stored = runBlocking { manager.get() }.notificationPreference
        assertTrue(stored.isEarthquakeAlertEnabled)
        assertEquals(4.5, stored.minMagnitude, 0.0)

        // A minimum between two bands' bounds takes the lower band, not the top one.
        viewModel.sendEvent(MinMagnitudeChangeFinished(3.05))
        viewModel.sendEvent(SettingsUnitEvent)
        waitFor { !viewModel.state.value.canSave }
        // 3.05 lies between the 3 and 4 bounds, so the over-3 topic is subscribed and the over-5
        // one is not.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("worldUsgsMoreThan3Topic"))
        assertFalse(FirebaseMessaging.getInstance().subscribedTopics.contains("worldUsgsMoreThan5Topic"))
    }

    @Test
    fun alertToggleWithoutNotificationPermissionOpensThePermissionSheet() {
        val viewModel = loadedViewModel()
        viewModel.sendEvent(ToggleTsunamiAlert(true, false, true))

        // The sheet request arrives through flow, while the preference and canSave are left
        // unchanged.
        assertEquals(SheetVisibleState, viewModel.flow.value)
        assertFalse(viewModel.state.value.userPreferenceModel!!.notificationPreference.isTsunamiAlertEnabled)
        assertFalse(viewModel.state.value.canSave)
    }
}
