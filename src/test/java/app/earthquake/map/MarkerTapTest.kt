package app.earthquake.map

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui2.MarkerListContent
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkerTapTest {
    // The compose rule's host activity is not in the app's manifest: register it first.
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app: Application = ApplicationProvider.getApplicationContext()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun tappingAMarkerAndItsInfoWindowOpensTheEventDetailSheetWhichShares() {
        val vm = mapViewModel(ApplicationProvider.getApplicationContext())
        val quake = event("a", 42.35, 13.40, 4.2, "L'AQUILA")
        vm.sendEvent(DisplayEvents(listOf(quake)))
        compose.setContent {
            GoogleMap {
                MarkerListContent(
                    vm.uiState.value, listOf(quake), LocalContext.current, mutableStateListOf<MarkerState>(),
                    false, vm, null, mutableStateOf(false),
                )
            }
        }
        compose.onNodeWithText("L'AQUILA").performClick()
        compose.onNodeWithText("M 4.2 ml").performClick()
        assertEquals(EventDetails(quake), vm.flow.value)

        vm.sendEvent(OnShareEventClick)
        val effects = runBlocking { withTimeout(5_000) { List(4) { vm.events.first() } } }
        assertEquals(OnShare(quake), effects.last())
    }
}
