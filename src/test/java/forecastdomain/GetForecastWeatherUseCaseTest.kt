package forecastdomain

import app.state.SyncRepository
import forecast.ForecastRepository
import forecastcache.ForecastCache
import forecastservice.ForecastService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import kotlin.time.Duration.Companion.minutes

// On Robolectric: the client's coroutines and OkHttp look for Android classes, which only the sandbox
// has. A plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetForecastWeatherUseCaseTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun loadsATwoDayForecast() = runBlocking {
        val useCase = GetForecastWeatherUseCase(ForecastService(ForecastRepository(SyncRepository()), ForecastCache(30.minutes)))
        val (city, steps) = useCase(lat = 41.89, lng = 12.49, days = 2, language = "it", unitOfMeasure = "metric")!!
        assertEquals("Roma", city!!.name)
        assertEquals(16, steps.size)
        assertTrue(steps.all { it.place == "Roma" && it.description.isNotEmpty() && it.temperature in -10.0..40.0 })
        assertTrue(steps.first().date!!.matches(Regex("""\d{4}-\d\d-\d\d \d\d:00:00""")))
    }
}
