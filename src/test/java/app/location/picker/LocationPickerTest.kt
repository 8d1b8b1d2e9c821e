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
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Answers every reverse geocode with [answer] (Robolectric's own ShadowGeocoder is set per instance). */
@Implements(Geocoder::class)
class AnsweringGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = answer

    companion object {
        var answer: List<Address> = emptyList()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnsweringGeocoder::class])
class LocationPickerTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val contract = LocationPickerContract()
    private val rome = TellusLocation(41.9, 12.5)

    private fun launchPickerOnRome(): ActivityScenario<LocationPickerActivity> {
        AnsweringGeocoder.answer = listOf(Address(Locale.ITALY).apply {
            locality = "Roma"
            countryName = "Italia"
            countryCode = "IT"
        })
        val scenario = ActivityScenario.launchActivityForResult<LocationPickerActivity>(contract.createIntent(app, rome))
        // The search bar shows the place name once the geocode of the camera target is back.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Roma").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    @Test
    fun confirmingThePlaceReturnsItWithItsCountryCode() {
        launchPickerOnRome().use { scenario ->
            compose.onNodeWithText("Add this place").performClick()

            val result = scenario.result
            assertEquals(Activity.RESULT_OK, result.resultCode)
            assertEquals(
                TellusLocation(41.9, 12.5, "Roma", "IT", "Italia"),
                contract.parseResult(result.resultCode, result.resultData),
            )
        }
    }

    @Test
    fun closingThePickerReturnsNoPlace() {
        launchPickerOnRome().use { scenario ->
            // The close button is the one without text in the search bar, above the recentre button.
            val close = compose.onAllNodes(hasClickAction() and !hasText("Add this place")).fetchSemanticsNodes()
                .minBy { it.boundsInRoot.top }
            compose.onNode(SemanticsMatcher("close button") { it.id == close.id }).performClick()

            val result = scenario.result
            assertEquals(Activity.RESULT_CANCELED, result.resultCode)
            assertNull(contract.parseResult(result.resultCode, result.resultData))
        }
    }
}
