package app.onboarding

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import com.zaltelor.salvatore.tellus.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.testing.onboardedStart
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule

/** The dashboard's tutorial, from the app's start: the onboarding route shows its pages in turn. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingTutorialRouteTest {
    @get:Rule(order = 0)
    val start = onboardedStart(atLAquila = true)

    @get:Rule(order = 1)
    val standIn = StandInServerRule()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.waitForIdle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theDashboardsTutorialShowsItsPages() {
        waitFor("Near you")
        // The tutorial's button ends the dashboard's list.
        // The first scrollable node is the list; the forecast row inside it scrolls too.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("How it works"))
        compose.onAllNodesWithText("How it works").onLast().performClick()
        waitFor("The map")
        waitFor("Tap a marker to see its details.")
        // The pager keeps the page it left composed: the last Next is the page on screen.
        compose.onAllNodes(hasText("Next") and hasClickAction()).onLast().performClick()
        waitFor("The list")
    }
}
