/*
 * Holds helpers shared by the map tests in this package, and tests of the map view model.
 * mapViewModel builds MapViewModel from the app's own classes: the location chain with the
 * "tellusLastLocationKey" preferences, the earthquake feed, the user preferences, navigation,
 * remote settings and geocoding, each over StandInServerRule. event builds an EarthquakeModel from
 * the values a test cares about and fixes every other field; showEmbeddedMap composes the map as
 * the home tab embeds it; awaitMain pumps the main looper until a condition holds.
 * MapViewModelTest runs on a plain Application and resets the saved preferences after each test.
 */
package app.earthquake.map

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.core.app.ApplicationProvider
import app.map.ui.MapScreen
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import org.koin.compose.KoinContext
import app.callback2.RemoteConfigFetcher
import provider.RemoteSettingsProvider
import app.callback2.SettingsController
import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.location.LocationInteractor
import app.navigation2.DirectionNavigator
import app.preferences.UserPreferenceManager
import statedata.StateRepositoryImpl
import app.state.SyncRepository
import app.location2.LocationAvailabilityChecker
import locationcache.LocationCache
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.feed.EarthquakeEvents
import earthquake.model.EarthquakeModel
import geocode.GeocodeRepository
import geocodedomain.GeocodeUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule

/** Builds the map view model from the app's own classes, over the stand-in server. */
internal fun mapViewModel(app: Application) = MapViewModel(
    LocationInteractor(LocationCache(LocationAvailabilityChecker(app)), app.getSharedPreferences("tellusLastLocationKey", 0)),
    EarthquakeEvents(EarthquakeRepository(EarthquakeRemoteSource(SyncRepository()))),
    UserPreferenceManager(app),
    DirectionNavigator(),
    SettingsController(RemoteConfigFetcher(RemoteSettingsProvider())),
    GeocodeUseCase(GeocodeRepository(StateRepositoryImpl(SyncRepository()))),
)

/**
 * Every field besides id, magnitude, place and coordinates is the same for every event, including
 * the EMSC provider and the "ml" that the marker window prints after the magnitude.
 */
internal fun event(id: String, lat: Double, lng: Double, mag: Double, place: String) = EarthquakeModel(
    id, mag, null, place, lat, lng, 10.0, 0.0, EventProvider.emsc, null, null, "ml", null, null,
)

/** Shows [vm]'s map screen as the home tab embeds it, in the app's theme. */
internal fun ComposeContentTestRule.showEmbeddedMap(vm: MapViewModel) = setContent {
    // KoinContext and AppTheme wrap the screen so it composes as it does in the app.
    KoinContext {
        AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
            // isEmbedded with no navController and empty callbacks is how the home tab hosts the
            // screen; the caller's view model drives it.
            MapScreen(
                padding = null, viewModel = vm, displayEvents = false, isEmbedded = true,
                forceDefaultZoom = false, navController = null, onComplete = {}, onDismiss = {},
            )
        }
    }
}

/** Runs the main looper until [done] holds (the loads run on Dispatchers.IO). */
internal fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    // The condition is checked first, so the call returns at once if it already holds; otherwise
    // each pass runs the queued main-looper tasks, so results posted back from IO threads are
    // applied.
    while (!done()) {
        // After 15 s check throws an IllegalStateException with "timed out", which fails the test.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives the IO threads time to progress between looper passes.
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapViewModelTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The data store outlives each test, so a fresh model is saved after each one.
     */
    @After
    fun clearPreferences() {
        // The data store outlives the test: leave it as a fresh install has it.
        runBlocking { UserPreferenceManager(app).save(com.zaltelor.salvatore.core.model.UserPreferenceModel()) }
    }

    @Test
    fun givenEventsAreShownAndTheCameraGoesToTheFirst() {
        val vm = mapViewModel(app)
        val events = listOf(event("a", 42.35, 13.40, 4.2, "L'AQUILA"), event("b", 38.27, 142.85, 5.6, "HONSHU"))
        // DisplayEvents puts the list into the state before sendEvent returns, which is why the
        // next line can compare it without waiting.
        vm.sendEvent(DisplayEvents(events))
        assertEquals(events, vm.getState().earthquakeModels)
        // first() suspends until the view model emits an effect; withTimeout fails the test after
        // 5 s if none comes.
        val effect = runBlocking { withTimeout(5_000) { vm.events.first() } }
        assertEquals(MoveToItemEffect(events[0]), effect)
    }

    @Test
    fun withoutEventsTheEventsAroundTheUserLoadWithTheSavedFilters() {
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.35; longitude = 13.40; time = System.currentTimeMillis() },
        )
        // Only fine location is granted, along with the fix set above.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        // INGV events of magnitude 3.0 or more over a month, with no distance limit, so the
        // assertions below can check each shown event against these filters.
        val saved = MapPreference(
            eventProvider = EventProvider.ingv, filterByMagnitude = true, minMagnitude = 3.0,
            filterByDistance = false, dateFilter = MapPreference.DateFilter.oneMonth,
        )
        val prefs = UserPreferenceManager(app)
        // Read, copy, save keeps every other saved preference and replaces only the map filters.
        runBlocking { prefs.save(prefs.get().copy(mapPreference = saved)) }

        val vm = mapViewModel(app)
        // Either outcome ends the wait, so an error fails at the !! below instead of timing out.
        awaitMain { vm.getState().earthquakeModels != null || vm.getState().errorType != null }

        val shown = vm.getState().earthquakeModels!!
        assertTrue(shown.isNotEmpty())
        assertTrue(shown.all { it.eventAuthor == EventProvider.ingv && it.magnitude >= 3.0 })
        // A delta of 0.0 requires the exact latitude of the fix set above.
        assertEquals(42.35, vm.getState().userLocation!!.lat, 0.0)
    }
}
