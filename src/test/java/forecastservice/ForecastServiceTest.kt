package forecastservice

import app.state.SuccessState
import app.state.SyncRepository
import forecast.ForecastRepository
import forecastcache.ForecastCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TestTimeSource

// On Robolectric: the client's coroutines and OkHttp look for Android classes, which only the sandbox
// has. A plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForecastServiceTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aForecastIsKeptForThirtyMinutesPerRequest() = runBlocking {
        val clock = TestTimeSource()
        val service = ForecastService(ForecastRepository(SyncRepository()), ForecastCache(30.minutes, clock))
        suspend fun load(lat: Double = 41.9) = (service.getForecast(lat, 12.5, 2, "en", "metric") as SuccessState).data

        val first = load()
        clock += 29.minutes
        assertSame(first, load())
        assertNotSame(first, load(lat = 35.7))
        clock += 1.minutes
        assertNotSame(first, load())
    }
}
