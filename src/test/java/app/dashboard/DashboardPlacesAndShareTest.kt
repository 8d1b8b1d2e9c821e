/*
 * Builds DashboardViewModel from real repositories over one SyncRepository, against the
 * StandInServerRule server, and checks adding, removing and limiting saved places. dashboard()
 * writes the L'Aquila coordinates under LAST_LOCATION_KEY before it constructs the view model, so
 * each test starts from a known device location. locationInteractor is lazy and shared by the test
 * and the view model, so places added before dashboard() are loaded by it. Tests send events or
 * run LocationMarkerAction directly, then poll the state with waitUntil.
 */
package app.dashboard

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.callback2.RemoteConfigFetcher
import app.callback2.SettingsController
import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.location.LocationInteractor
import app.location2.LocationAvailabilityChecker
import app.navigation2.DirectionNavigator
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.state.SyncRepository
import app.state.showAddLocation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zaltelor.salvatore.core.model.TellusLocation
import earthquake.feed.EarthquakeEvents
import forecast.ForecastRepository
import forecastcache.ForecastCache
import forecastdomain.GetForecastWeatherUseCase
import forecastservice.ForecastService
import geocode.GeocodeRepository
import geocodedomain.GeocodeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import locationcache.LocationCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.RemoteSettingsProvider
import standin.StandInServerRule
import statedata.StateRepositoryImpl
import kotlin.time.Duration.Companion.minutes

/** The dashboard's place and share jobs through DashboardViewModel, on the stand-in server, the device at L'Aquila. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardPlacesAndShareTest {
    @get:Rule
    val server = StandInServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs = app.getSharedPreferences("tellusLastLocationKey", Context.MODE_PRIVATE)
    private val locationInteractor by lazy { LocationInteractor(LocationCache(LocationAvailabilityChecker(app)), prefs) }

    private fun dashboard(): DashboardViewModel {
        // commit() writes synchronously, so the location is stored before the view model reads it.
        prefs.edit().putString(LocationInteractor.LAST_LOCATION_KEY, Json.encodeToString(TellusLocation(42.35, 13.40))).commit()
        val sync = SyncRepository()
        return DashboardViewModel(
            EarthquakeEvents(EarthquakeRepository(EarthquakeRemoteSource(sync))),
            GetForecastWeatherUseCase(ForecastService(ForecastRepository(sync), ForecastCache(30.minutes))),
            GeocodeUseCase(GeocodeRepository(StateRepositoryImpl(sync))),
            locationInteractor,
            DirectionNavigator(),
            UserPreferenceManager(app),
            SettingsController(RemoteConfigFetcher(RemoteSettingsProvider())),
            PurchaseManager(),
        )
    }

    /** The view model's coroutines resume on the paused main looper: run it until [done]. */
    private fun waitUntil(done: () -> Boolean) {
        // Polls for at most 30 seconds; after that check throws IllegalStateException("timed out")
        // instead of hanging the test.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the continuations waiting on the main looper, then sleeps briefly so work
            // running off the main thread can progress between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPickedPlaceIsListedWithItsEvents() {
        val viewModel = dashboard()
        viewModel.sendEvent(OnAddLocation(TellusLocation(41.90, 12.50), true))
        // Waits until at least one place's event list has finished loading, with success or error,
        // because hasError is asserted afterwards.
        waitUntil { viewModel.state.value.customLocationEvents.values.any { !it.isLoading } }
        // single() fails if the place was not saved or was saved twice.
        val place = viewModel.state.value.locations!!.single()
        // Reverse-geocoded before it is saved.
        assertEquals("Roma", place.address)
        // The saved list in the interactor must hold the same place, geocoded address included, as
        // the state does.
        assertEquals(listOf(place), runBlocking { locationInteractor.items().first() })
        val events = viewModel.state.value.customLocationEvents.getValue(place)
        assertFalse(events.hasError)
        assertTrue((events.value as List<*>).isNotEmpty())
    }

    @Test
    fun aSecondRemoveTapWithin400MsIsDropped() {
        val roma = TellusLocation(41.90, 12.50, "Roma", "IT", "Italy")
        val napoli = TellusLocation(40.85, 14.27, "Napoli", "IT", "Italy")
        // Both places are saved before the view model is built, so it loads both of them.
        locationInteractor.add(roma)
        locationInteractor.add(napoli)
        val viewModel = dashboard()
        // Shared by both actions; it holds the time of the last accepted tap.
        val lastTap = mutableStateOf(0L)
        LocationMarkerAction(lastTap, viewModel, mapOf(roma to DashboardViewItem()).entries.single(), app, 0).invoke()
        // Runs right after the first action, inside the 400 ms window, so removing Napoli must be
        // dropped.
        LocationMarkerAction(lastTap, viewModel, mapOf(napoli to DashboardViewItem()).entries.single(), app, 1).invoke()
        // Waits for Roma's removal, which leaves only Napoli.
        waitUntil { runBlocking { locationInteractor.items().first() } == listOf(napoli) }
        // One more idle, so a late removal of Napoli would run before the final check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(napoli), runBlocking { locationInteractor.items().first() })
    }

    @Test
    fun addingPastTheLimitIsRefused() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val served = remoteConfig.getString("android_remote_config_key")
        remoteConfig.reset()
        // Allows one custom place at most.
        remoteConfig.setDefaultsAsync(mapOf("android_remote_config_key" to """{"dashboardSettings":{"maxCustomLocationAddableValue":1}}"""))
        try {
            val viewModel = dashboard()
            // showAddLocation needs both the remote dashboard settings and the places list, so the
            // test waits until both have loaded.
            waitUntil { viewModel.state.value.appRemoteModel.dashboardSettings != null && viewModel.state.value.locations != null }
            // With zero places and a limit of 1, adding is still offered.
            assertTrue(viewModel.state.value.showAddLocation())
            viewModel.sendEvent(OnAddLocation(TellusLocation(41.90, 12.50), true))
            waitUntil { viewModel.state.value.locations!!.isNotEmpty() }
            // At the limit the dashboard no longer offers to add a place.
            assertFalse(viewModel.state.value.showAddLocation())
        } finally {
            // Puts the served value back even when an assertion fails, since the Remote Config
            // instance outlives the test.
            remoteConfig.setDefaultsAsync(mapOf("android_remote_config_key" to served))
        }
    }
}
