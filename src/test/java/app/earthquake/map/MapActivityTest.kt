/*
 * Launches MapActivity the way a notification does, with the events carried as a JSON-encoded
 * MapBundle under "MAP_EXTRA_KEY", then drives its Compose UI through semantics. The rules run in
 * their declared order: onboardedStart first, then StandInServerRule, then a compose rule that
 * owns no activity and attaches to whatever ActivityScenario.launch starts inside each test.
 * viewModelOf reads the activity's view model on the main thread, so a test can assert on its flow
 * or send it events directly. One test taps a marker, its info window and Share, then checks the
 * share intent; the other zooms the camera and closes the activity.
 */
package app.earthquake.map

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.testing.onboardedStart
import com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity
import kotlinx.serialization.json.Json
import model.mapbundle.MapBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServerRule

/** MapActivity as a notification opens it, through the app's own Koin modules (TellusApp). */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Order 0 makes this the outermost rule, so its setup runs before the server rule and the
     * compose rule.
     */
    @get:Rule(order = 0)
    val start = onboardedStart(atLAquila = true)

    @get:Rule(order = 1)
    val standIn = StandInServerRule()

    /**
     * An empty compose rule launches nothing itself, so every test must start the activity through
     * ActivityScenario before it queries any node.
     */
    @get:Rule(order = 2)
    val compose = createEmptyComposeRule()

    // A marker reads its title alone, its info window title then magnitude; a card reads magnitude first.
    private fun texts(vararg texts: String) = SemanticsMatcher(texts.joinToString()) {
        // The node's whole Text list must equal the arguments in order, so texts("L'AQUILA") skips
        // the info window, whose list is ["L'AQUILA", "M 4.2 ml"]; a node with no Text property
        // gives null and never matches.
        it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == texts.toList()
    }

    private fun viewModelOf(scenario: ActivityScenario<MapActivity>): MapViewModel {
        var vm: MapViewModel? = null
        // onActivity runs the block on the main thread before it returns, so vm is assigned by the
        // next line; the !! throws if it was not.
        scenario.onActivity { vm = it.viewModel }
        return vm!!
    }

    @Test
    fun theNotificationMapShowsAMarkerPerEventAndATapOpensTheEventDetailSheetWhichShares() {
        val aquila = event("a", 42.35, 13.40, 4.2, "L'AQUILA")
        val norcia = event("b", 42.79, 13.09, 3.1, "NORCIA")
        // The activity gets its events only from this extra, so both events must be encoded into
        // the bundle before launch.
        val intent = Intent().setComponent(ComponentName(app, "com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity"))
            .putExtra("MAP_EXTRA_KEY", Json.encodeToString(MapBundle.serializer(), MapBundle(listOf(aquila, norcia))))
        ActivityScenario.launch<MapActivity>(intent).use { scenario ->
            val vm = viewModelOf(scenario)
            // Markers compose after launch, so the test waits up to 10 s for the second marker
            // before it checks that the error text is absent.
            compose.waitUntil(10_000) { compose.onAllNodes(texts("NORCIA")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Something went wrong").assertDoesNotExist()
            // The first click, on the marker itself, opens its info window; the second click, on
            // the window that reads title then magnitude, opens the detail sheet and sets the view
            // model's flow to EventDetails(aquila).
            compose.onNode(texts("L'AQUILA")).performClick()
            compose.onNode(texts("L'AQUILA", "M 4.2 ml")).performClick()
            assertEquals(EventDetails(aquila), vm.flow.value)
            compose.onNodeWithContentDescription("Share").performClick()
            compose.waitForIdle()
            val started = shadowOf(app).nextStartedActivity
            // Robolectric records the started intent; a chooser wraps the share intent in
            // EXTRA_INTENT, and without a chooser the started intent is the share itself.
            val shared = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("L'AQUILA"))
        }
    }

    @Test
    fun aZoomRequestZoomsTheCameraAndTheCloseButtonClosesTheActivity() {
        val intent = Intent().setComponent(ComponentName(app, "com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity"))
            .putExtra("MAP_EXTRA_KEY", Json.encodeToString(MapBundle.serializer(), MapBundle(listOf(event("a", 42.35, 13.40, 4.2, "L'AQUILA")))))
        ActivityScenario.launch<MapActivity>(intent).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodes(texts("L'AQUILA")).fetchSemanticsNodes().isNotEmpty() }
            // The zoom reaches the view model directly, with no gesture; 12f prints as "12.0",
            // which is why the wait below matches "zoom 12.0" as a substring of the camera's
            // description.
            viewModelOf(scenario).sendEvent(SetMapZoom(12f))
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription("zoom 12.0", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            var activity: MapActivity? = null
            // The activity is captured while the scenario can still reach it, so that isFinishing
            // can be read once Close has been handled.
            scenario.onActivity { activity = it }
            compose.onNodeWithContentDescription("Close").performClick()
            compose.waitForIdle()
            assertTrue(activity!!.isFinishing)
        }
    }
}
