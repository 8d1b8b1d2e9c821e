/*
 * Shows the embedded map screen in a host activity, with the device at L'Aquila and chosen saved
 * map filters, then exercises the no-results screen, the filter sheet and the chips above the map.
 * The rule chain puts Koin outermost, so stopKoin runs only after StandInServerRule and the
 * compose host have torn down. showMapAtLAquila must come first in each test: it grants the
 * location permissions, sets the last known GPS fix and saves the preferences, and only then
 * builds the view model and shows the screen. Each test saves a fresh UserPreferenceModel in
 * finally, because the preference store outlives the test.
 */
package app.earthquake.map

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import app.testing.composeRuleWithHostActivity
import com.zaltelor.salvatore.core.model.MapPreference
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
import org.robolectric.annotation.Config
import standin.StandInServerRule

/** The map around the device with saved filters: the no-results screen, the filter sheet, apply. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp")
class MapFiltersTest {
    /**
     * The pair's first item is the rule that goes into the chain; its second is the compose handle
     * the tests query.
     */
    private val rules = composeRuleWithHostActivity()
    private val koin = object : ExternalResource() {
        // Clears the global Koin context after each test, so the next test finds none left over.
        override fun after() = stopKoin()
    }

    /**
     * Outer to inner: Koin, then StandInServerRule, then the compose host, so the host is set up
     * last and torn down first.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(koin).around(StandInServerRule()).around(rules.first)

    private val compose = rules.second
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = UserPreferenceManager(app)

    private fun showMapAtLAquila(saved: UserPreferenceModel): MapViewModel {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.35; longitude = 13.40; time = System.currentTimeMillis()
        })
        // Saved before mapViewModel is built, so its first load already reads these filters.
        runBlocking { preferences.save(saved) }
        val vm = mapViewModel(app)
        compose.showEmbeddedMap(vm)
        return vm
    }

    /**
     * Matches the exact text unless substring is set, waiting up to 20 s for the loads to settle.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun noResultsOpenTheFilterSheetWhoseApplySavesTheFiltersAndReloads() {
        // A minimum magnitude of 9.9 within the last hour is what the test expects to yield no
        // events, so the no-results screen and its Change filters button show.
        val none = MapPreference(filterByMagnitude = true, minMagnitude = 9.9, dateFilter = MapPreference.DateFilter.lastHour)
        val vm = showMapAtLAquila(UserPreferenceModel().copy(mapPreference = none))
        try {
            waitFor("No earthquakes match your filters")
            compose.onNodeWithText("Change filters").performClick()
            waitFor("LAST MONTH")
            compose.onNodeWithText("LAST MONTH").performClick()
            // Tapping MAGNITUDE sets the ordering; the orderBy assertion below checks that Apply
            // saved it.
            compose.onNodeWithText("MAGNITUDE").performClick()
            // The switches: distance, then magnitude.
            compose.onAllNodes(isToggleable())[1].performClick()
            compose.onNodeWithText("Apply").performClick()
            // waitForIdle inside the condition lets pending composition and main-thread work run
            // between checks; the loop ends once the reload returns a non-empty list.
            compose.waitUntil(20_000) {
                compose.waitForIdle()
                vm.getState().earthquakeModels.orEmpty().isNotEmpty()
            }
            val saved = runBlocking { preferences.get() }.mapPreference
            assertEquals(MapPreference.DateFilter.oneMonth, saved.dateFilter)
            assertEquals(MapPreference.OrderBy.magnitude, saved.orderBy)
            // The second toggle, the magnitude switch, was turned off, so the saved filter must no
            // longer limit by magnitude.
            assertEquals(false, saved.filterByMagnitude)
            assertEquals(null, vm.getState().errorType)
            // The reload succeeded with no error, and every event it shows is below the old 9.9
            // minimum.
            assertTrue(vm.getState().earthquakeModels!!.all { it.magnitude < 9.9 })
        } finally {
            runBlocking { preferences.save(UserPreferenceModel()) }
        }
    }

    @Test
    fun withImperialUnitsTheFilterSheetShowsTheRadiusInMiles() {
        val none = MapPreference(filterByMagnitude = true, minMagnitude = 9.9, dateFilter = MapPreference.DateFilter.lastHour)
        // Imperial units with the same empty filters, so Change filters opens the sheet with its
        // radius given in miles (1000 km is about 621 miles).
        showMapAtLAquila(UserPreferenceModel(unitOfMeasure = UserPreferenceModel.UnitOfMeasure.imperial).copy(mapPreference = none))
        try {
            waitFor("No earthquakes match your filters")
            compose.onNodeWithText("Change filters").performClick()
            // 1000 km, the default radius.
            waitFor("< 621 Miles")
        } finally {
            runBlocking { preferences.save(UserPreferenceModel()) }
        }
    }

    @Test
    fun theFilterChipsAtTheTopShowTheAppliedFilters() {
        // One month ordered by distance, which the chips show as "Last month" and "Distance".
        val month = MapPreference(dateFilter = MapPreference.DateFilter.oneMonth, orderBy = MapPreference.OrderBy.distance)
        showMapAtLAquila(UserPreferenceModel().copy(mapPreference = month))
        try {
            waitFor("Last month")
            // Tapping the Distance chip opens the filter sheet, where MAGNITUDE is picked as the
            // new ordering.
            compose.onNodeWithText("Distance").assertExists().performClick()
            waitFor("MAGNITUDE")
            compose.onNodeWithText("MAGNITUDE").performClick()
            compose.onNodeWithText("Apply").performClick()
            // Once applied, the chip reads "Magnitude" and no Distance chip remains.
            waitFor("Magnitude")
            compose.onNodeWithText("Distance").assertDoesNotExist()
        } finally {
            runBlocking { preferences.save(UserPreferenceModel()) }
        }
    }
}
