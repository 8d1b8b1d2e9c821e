package app.earthquake.map

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.testing.composeRuleWithHostActivity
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

/** Without the location permission, tapping the map's location hint asks the system for it. */
@RunWith(RobolectricTestRunner::class)
class MapPermissionTest {
    private val rules = composeRuleWithHostActivity()
    private val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(koin).around(StandInServerRule()).around(rules.first)

    private val compose = rules.second
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun tappingTheLocationHintWithoutThePermissionAsksForIt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val vm = mapViewModel(app)
        compose.showEmbeddedMap(vm)
        compose.waitForIdle()
        // With no location nothing loads (no results); given events show the map with the location hint.
        awaitMain { !vm.getState().loading }
        vm.sendEvent(DisplayEvents(listOf(event("a", 42.35, 13.40, 4.2, "L'AQUILA"))))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Tap to set your location").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Tap to set your location").performClick()
        compose.waitForIdle()
        @Suppress("UNCHECKED_CAST")
        val activity = (compose as AndroidComposeTestRule<*, ComponentActivity>).activity
        val requested = shadowOf(activity).lastRequestedPermission
        assertTrue(requested.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
