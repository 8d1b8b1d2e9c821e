package app.testing

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * A start past the first onboarding, with the device at L'Aquila (location granted) when [atLAquila];
 * afterwards the preferences are a fresh install's and the app's Koin is stopped. Use at rule order 0.
 */
fun onboardedStart(atLAquila: Boolean = false) = object : ExternalResource() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = UserPreferenceManager(app)

    override fun before() {
        runBlocking { preferences.save(preferences.get().copy(firstOnBoardingCompleted = true)) }
        if (atLAquila) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
                LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.35; longitude = 13.40; time = System.currentTimeMillis() },
            )
        }
    }

    override fun after() {
        runBlocking { preferences.save(UserPreferenceModel()) }
        stopKoin()
    }
}
