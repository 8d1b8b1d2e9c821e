package geocodedomain

import app.state.SyncRepository
import geocode.GeocodeRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import statedata.StateRepositoryImpl

// On Robolectric: the client's coroutines and OkHttp look for Android classes, which only the sandbox
// has. A plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodeUseCaseTest {
    @get:Rule
    val standIn = StandInServerRule()

    private val geocode = GeocodeUseCase(GeocodeRepository(StateRepositoryImpl(SyncRepository())))

    @Test
    fun reverseGeocodesAPoint() = runBlocking {
        val place = geocode(42.36, 13.41, "it")!!
        assertEquals("L'Aquila", place.city)
        assertEquals("Abruzzo", place.principalSubdivision)
        assertEquals("IT", place.countryCode)
        assertEquals("it", place.localityLanguageRequested)
    }
}
