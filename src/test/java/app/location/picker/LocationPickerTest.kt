/*
 * Exercises the location picker through LocationPickerContract, with Geocoder shadowed by
 * AnsweringGeocoder so that each reverse geocode returns the Address list a test sets beforehand.
 * launchPickerOnRome opens the picker on Rome for a result and waits until the search bar reads
 * "Roma"; the tests then confirm the place, or close the picker and expect no place. The longest
 * test starts MainActivity, catches the picker intent it starts, runs the picker itself and feeds
 * the result back. It then retries performScrollToNode inside runCatching, because the scroll
 * throws until the reloaded dashboard holds the place's block. Rule order matches MapActivityTest:
 * onboarding, then StandInServerRule, then an empty compose rule.
 */
package app.location.picker

import android.app.Activity
import android.app.Application
import android.location.Address
import android.location.Geocoder
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performScrollToNode
import app.testing.onboardedStart
import com.zaltelor.salvatore.tellus.MainActivity
import org.robolectric.Shadows.shadowOf
import standin.StandInServerRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Answers every reverse geocode with [answer] (Robolectric's own ShadowGeocoder is set per instance). */
@Implements(Geocoder::class)
class AnsweringGeocoder {
    /**
     * Robolectric routes Geocoder.getFromLocation here; the coordinates and maxResults are
     * ignored, and the same list is returned every time.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = answer

    companion object {
        /**
         * A companion field is shared by every instance and every test, so each test sets it
         * before the picker geocodes; until set, it is empty.
         */
        var answer: List<Address> = emptyList()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class LocationPickerTest {
    @get:Rule(order = 0)
    val start = onboardedStart(atLAquila = true)

    @get:Rule(order = 1)
    val standIn = StandInServerRule()

    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One contract both builds the launch intent and parses the result, so the tests check the
     * round trip.
     */
    private val contract = LocationPickerContract()
    private val rome = TellusLocation(41.9, 12.5)

    private fun launchPickerOnRome(): ActivityScenario<LocationPickerActivity> {
        // Locality, country name and country code are set here, and the three come back in the
        // confirmed TellusLocation.
        AnsweringGeocoder.answer = listOf(Address(Locale.ITALY).apply {
            locality = "Roma"
            countryName = "Italia"
            countryCode = "IT"
        })
        // Launching for a result is what makes scenario.result available once the picker finishes.
        val scenario = ActivityScenario.launchActivityForResult<LocationPickerActivity>(contract.createIntent(app, rome))
        // The search bar shows the place name once the geocode of the camera target is back.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Roma").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    @Test
    fun confirmingThePlaceReturnsItWithItsCountryCode() {
        launchPickerOnRome().use { scenario ->
            compose.onNodeWithText("Add this place").performClick()

            // scenario.result waits for the activity to finish before it returns the code and
            // data.
            val result = scenario.result
            assertEquals(Activity.RESULT_OK, result.resultCode)
            assertEquals(
                TellusLocation(41.9, 12.5, "Roma", "IT", "Italia"),
                contract.parseResult(result.resultCode, result.resultData),
            )
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun fromTheAppsStartAPlaceDraggedToJoinsTheDashboardByNameWithItsEventsAndIsRemoved() {
        // Only a locality this time, which is all the dashboard's name for the place needs.
        AnsweringGeocoder.answer = listOf(Address(Locale.ITALY).apply { locality = "Roma" })
        // The first scrollable node is the dashboard's list.
        fun list() = compose.onAllNodes(hasScrollToNodeAction()).onFirst()
        // With shown false the wait ends once no node contains the text; waitForIdle inside lets
        // pending work settle between checks.
        fun waitFor(text: String, shown: Boolean = true) = compose.waitUntil(30_000) {
            compose.waitForIdle()
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == shown
        }
        ActivityScenario.launch(MainActivity::class.java).use { main ->
            waitFor("Near you")
            list().performScrollToNode(hasText("Add a place"))
            compose.onNodeWithText("Add a place").performClick()
            compose.waitForIdle()
            lateinit var request: Intent
            // Robolectric does not run the activity that MainActivity starts for its result, so
            // the test takes that intent and launches the picker from it.
            main.onActivity { request = shadowOf(it).nextStartedActivityForResult.intent }
            ActivityScenario.launchActivityForResult<LocationPickerActivity>(request).use { picker ->
                // The picker opens on the device (L'Aquila); a drag right and up moves its target west and south, to Roma.
                compose.onNode(hasContentDescription("map camera 42.35, 13.4 zoom 8.0")).performTouchInput {
                    // The swipe starts at the map's centre; the offset is what moves the camera
                    // from L'Aquila to the Roma area.
                    swipe(center, center + Offset(164f, -110f))
                }
                waitFor("Add this place")
                compose.onNodeWithText("Add this place").performClick()
                // Hands the picker's result back to MainActivity under the same request intent, as
                // if the started activity had returned it.
                main.onActivity { shadowOf(it).receiveResult(request, picker.result.resultCode, picker.result.resultData) }
            }
            // The place's block, scrolled to (the saved places' change reloads the dashboard, its list back at the
            // top): its events, its name (the stand-in server's for the dragged-to point) and Remove.
            compose.waitUntil(30_000) { runCatching { list().performScrollToNode(hasText("Colli Albani, 12 km SE of Roma", substring = true)) }.isSuccess }
            // Named in the place's block and in the dashboard's title (the first place's, the device's having no name).
            compose.onAllNodesWithText("Roma").assertCountEquals(2)
            // Removing the place drops it from the saved places, and the wait below ends when no
            // text containing "Roma" is left.
            compose.onNodeWithText("Remove").performClick()
            waitFor("Roma", shown = false)
        }
    }

    @Test
    fun closingThePickerReturnsNoPlace() {
        launchPickerOnRome().use { scenario ->
            // The close button is the one without text in the search bar, above the recentre button.
            val close = compose.onAllNodes(hasClickAction() and !hasText("Add this place")).fetchSemanticsNodes()
                .minBy { it.boundsInRoot.top }
            // The close button has no text to find it by, so the topmost clickable node that is
            // not the add button is picked and then matched by its semantics id.
            compose.onNode(SemanticsMatcher("close button") { it.id == close.id }).performClick()

            val result = scenario.result
            assertEquals(Activity.RESULT_CANCELED, result.resultCode)
            // A cancelled result parses to no place.
            assertNull(contract.parseResult(result.resultCode, result.resultData))
        }
    }
}
