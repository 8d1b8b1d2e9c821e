/*
 * Starts the embedded map with both location permissions denied but a last known GPS fix at
 * L'Aquila already set, so the position is available the moment the permission arrives. With the
 * distance filter off, the world's events load and the screen shows the "Tap to set your location"
 * hint. Tapping it makes the host activity request the permission, which Robolectric records;
 * answerPermissionRequest grants it. The test then waits for the hint to go and the "Last week"
 * chip to appear, and checks the view model's location and the distances of its first events. The
 * saved preferences are reset in finally.
 */
package app.earthquake.map

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import app.testing.answerPermissionRequest
import app.testing.composeRuleWithHostActivity
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServerRule

/**
 * Without the location permission, tapping the map's location hint asks the system for it; once
 * allowed, the map is the device's: the hint gives way to the filter chips and the events around it.
 */
@RunWith(RobolectricTestRunner::class)
class MapPermissionTest {
    /**
     * The first item goes into the rule chain; the second is the compose handle used below.
     */
    private val rules = composeRuleWithHostActivity()
    private val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(koin).around(StandInServerRule()).around(rules.first)

    private val compose = rules.second
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = UserPreferenceManager(app)

    /**
     * True when at least one node has exactly this text; a cheap check for waitUntil conditions.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun allowingTheLocationFromTheHintShowsTheEventsAroundTheDevice() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.35; longitude = 13.40; time = System.currentTimeMillis() },
        )
        // Without the distance filter the world's events show, with the location hint.
        runBlocking { preferences.save(UserPreferenceModel().copy(mapPreference = MapPreference(filterByDistance = false))) }
        try {
            val vm = mapViewModel(app)
            compose.showEmbeddedMap(vm)
            compose.waitUntil(20_000) { shown("Tap to set your location") }
            compose.onNodeWithText("Tap to set your location").performClick()
            compose.waitForIdle()
            @Suppress("UNCHECKED_CAST")
            val activity = (compose as AndroidComposeTestRule<*, ComponentActivity>).activity
            // Only the latest request is recorded, so this confirms that the hint's tap asked for
            // fine location.
            assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            answerPermissionRequest(activity, grant = true)
            // Both must hold together: the hint gone and the chip for the default date filter
            // shown.
            compose.waitUntil(20_000) { !shown("Tap to set your location") && shown("Last week") }
            assertEquals(TellusLocation(42.35, 13.40), vm.getState().userLocation)
            // The events nearest the device come first (the two within 100 km of it).
            val distances = vm.getState().earthquakeModels!!.map { event ->
                FloatArray(1).also { Location.distanceBetween(42.35, 13.40, event.latitude, event.longitude, it) }[0]
            }
            // distanceBetween writes metres into element 0, so 100_000f is 100 km; only the first
            // two events are checked, and the list's order puts them nearest.
            assertTrue(distances.take(2).all { it < 100_000f })
        } finally {
            runBlocking { preferences.save(UserPreferenceModel()) }
        }
    }
}
