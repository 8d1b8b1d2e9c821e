/*
 * Runs SettingsViewModel through a sequence of events against a real preference store and
 * SettingsController. Along the way it checks Firebase Messaging topics, the stored model, the
 * view model's state and its emitted UI effects. Effects are collected in the view model's own
 * scope from the start. waitFor idles the main looper and polls for up to 300 rounds of 10 ms.
 * After each test the store is reset and then Koin is stopped.
 */
package app.settings

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.callback2.RemoteConfigFetcher
import app.callback2.SettingsController
import app.compose.UiEffect
import app.preferences.UserPreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.launch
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
import provider.RemoteSettingsProvider

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    // The preference store outlives a test: leave it as a fresh install has it.
    @get:Rule(order = 1)
    val store = object : ExternalResource() {
        override fun after() = runBlocking { manager.save(UserPreferenceModel()) }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager = UserPreferenceManager(app)

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun loadMarkSyncedReloadAndDismiss() {
        // Notifications are off, with provider USGS and minimum 4.5; on load, 4.5 maps to the
        // over-4 USGS band.
        val stored = UserPreferenceModel(
            notificationPreference = NotificationPreference(
                isNotificationsEnabled = false,
                notificationProvider = NotificationPreference.EventProvider.usgs,
                minMagnitude = 4.5,
            )
        )
        runBlocking { manager.save(stored) }
        val viewModel = SettingsViewModel(manager, SettingsController(RemoteConfigFetcher(RemoteSettingsProvider())))
        val effects = mutableListOf<UiEffect>()
        // Collection starts before any event is sent, so every effect is recorded for the final
        // check.
        viewModel.viewModelScope.launch { viewModel.events.collect { effects += it } }

        // Load: the topics follow the stored preference with notifications on; the model is kept.
        viewModel.sendEvent(LoadSettingsEvent)
        waitFor { !viewModel.isLoading.value }
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("worldUsgsMoreThan4Topic"))
        assertFalse(FirebaseMessaging.getInstance().subscribedTopics.contains("emscMoreThan2Topic"))
        assertEquals(stored, runBlocking { manager.get() })

        // Mark synced: the first onboarding is completed, in the state and in the store.
        viewModel.sendEvent(ClickLambda)
        waitFor { runBlocking { manager.get() }.firstOnBoardingCompleted }
        // The state is compared as a whole: only firstOnBoardingCompleted differs from the stored
        // model.
        assertEquals(UserSettingsLoaded(stored.copy(firstOnBoardingCompleted = true)), viewModel.getState())

        // Save: the stored preferences are read back into the state.
        runBlocking { manager.save(stored.copy(userActionCount = 3)) }
        viewModel.sendEvent(SaveEvent)
        waitFor { (viewModel.getState() as UserSettingsLoaded).userPreferenceModel.userActionCount == 3 }

        viewModel.sendEvent(DismissEvent)
        // Exactly two effects are expected: SheetContentState from an earlier event, then
        // DismissedState from DismissEvent.
        waitFor { effects.size == 2 }
        assertEquals(listOf(SheetContentState, DismissedState), effects)
    }
}
