/*
 * An end-to-end Robolectric test from MainActivity: imperial is picked on the Settings tab, the
 * saved preference is awaited, and then an event on the Map tab is opened, which must show a
 * distance ending in " Miles". The rules run in order: onboardedStart sets up the started state,
 * StandInServerRule sets the server property, and only then does the compose rule launch the
 * activity.
 */
package settings

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.tellus.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.testing.onboardedStart
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule

/** From the app's start: imperial chosen on the Settings tab, then the map's event sheet in miles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ImperialFromSettingsTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = UserPreferenceManager(app)

    /**
     * order = 0 puts the onboarded state at L'Aquila in place before the activity starts.
     */
    @get:Rule(order = 0)
    val start = onboardedStart(atLAquila = true)

    @get:Rule(order = 1)
    val standIn = StandInServerRule()

    /**
     * Launches MainActivity last, after the server property is set.
     */
    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Requiring a click action picks the tab itself rather than any other text with the same
     * label.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /**
     * Matches any node whose Text semantics includes a string ending in " Miles", the form
     * toMetric gives, such as "6.21 Miles".
     */
    private val inMiles = SemanticsMatcher("a distance in miles") {
        it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.endsWith(" Miles") } == true
    }

    @Test
    fun imperialChosenOnTheSettingsTabShowsTheMapsDistancesInMiles() {
        tab("Settings").performClick()
        compose.onNodeWithText("Unit of measure").performClick()
        // More than one node can carry this text, so the first one is awaited and clicked.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Imperial (miles)")[0].isDisplayed() }
        compose.onAllNodesWithText("Imperial (miles)")[0].performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            // Polls the store itself, so the test goes on only once the choice is saved and not
            // merely shown.
            runBlocking { preferences.get() }.unitOfMeasure == UserPreferenceModel.UnitOfMeasure.imperial
        }

        tab("Map").performClick()
        // Waits for any node containing "M " and clicks the first one to open the event sheet.
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText("M ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("M ", substring = true)[0].performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodes(inMiles).fetchSemanticsNodes().isNotEmpty() }
    }
}
