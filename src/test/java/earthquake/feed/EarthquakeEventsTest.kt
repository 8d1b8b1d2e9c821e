/*
 * Robolectric tests of EarthquakeEvents, wired through EarthquakeRepository and
 * EarthquakeRemoteSource to the local server that StandInServerRule starts. The first test runs
 * the dashboard's closest-events query once for each EventProvider and checks the size, provider,
 * radius, magnitude, time order and detail links of the results. The second checks that an error
 * answer surfaces as a StatusException carrying the HTTP code, and that an answer with no data
 * yields an empty list.
 */
package earthquake.feed

import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.format.ago
import app.format.formatIso
import app.state.StatusException
import app.state.SyncRepository
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import earthquake.model.OrderBy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule

// On Robolectric: the client's coroutines and OkHttp look for Android classes, which only the sandbox
// has. A plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EarthquakeEventsTest {
    /**
     * Starts a server for each test and points ServerSetting.PROPERTY at it, then clears the
     * property and closes the server afterwards.
     */
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Each call builds a fresh chain, so no state carries over between loads.
     */
    private fun events() = EarthquakeEvents(EarthquakeRepository(EarthquakeRemoteSource(SyncRepository())))

    @Test
    fun loadsEarthquakesNearAPlaceFromEachProvider() = runBlocking {
        for (provider in EventProvider.entries) {
            // The dashboard's closest-events filter, around L'Aquila.
            val filter = FilterModel(
                startTime = ago(45).formatIso(), latitude = 42.35, longitude = 13.40, maxRadius = 5,
                orderBy = OrderBy.time, eventProvider = provider, limit = 200, minMag = 1.0,
            )
            val loaded = events().loadEarthquakes(filter)
            // provider.name is the assertion message, so a failure names the provider whose count
            // was wrong.
            assertEquals(provider.name, 6, loaded.size)
            // maxRadius 5 is in degrees, and 5 × 111.2 km per degree gives about 556 km as the
            // bound on distanceKM.
            assertTrue(loaded.all { it.eventAuthor == provider && it.distanceKM < 5 * 111.2 && it.magnitude >= 1.0 })
            val times = loaded.map { it.timeMillis!! }
            // OrderBy.time must return the newest event first.
            assertEquals(times.sortedDescending(), times)
            assertTrue(loaded.all { it.detailsUrl != null })
        }
    }

    @Test
    fun errorAnswersBecomeStatusExceptionsAndNoDataAnEmptyList() = runBlocking {
        try {
            // "yesterday" is not an ISO time, and the error answer must come back as a
            // StatusException with code 400.
            events().loadEarthquakes(FilterModel(startTime = "yesterday"))
            fail("expected a StatusException")
        } catch (e: StatusException) {
            assertEquals(400, e.code)
        }
        // EMSC answers 204 when nothing matches.
        assertEquals(emptyList<Any>(), events().loadEarthquakes(FilterModel(minMag = 9.5)))
    }
}
