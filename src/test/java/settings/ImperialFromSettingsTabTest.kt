package settings

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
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
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServerRule

/** From the app's start: imperial chosen on the Settings tab, then the map's event sheet in miles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ImperialFromSettingsTabTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val preferences = UserPreferenceManager(app)

    // Onboarding done and the device at L'Aquila; after the test the store is a fresh install's
    // and the app's Koin is stopped.
    @get:Rule(order = 0)
    val setup = object : ExternalResource() {
        override fun before() {
            runBlocking { preferences.save(preferences.get().copy(firstOnBoardingCompleted = true)) }
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
                LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.35; longitude = 13.40; time = System.currentTimeMillis() },
            )
        }

        override fun after() {
            runBlocking { preferences.save(UserPreferenceModel()) }
            stopKoin()
        }
    }

    @get:Rule(order = 1)
    val standIn = StandInServerRule()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    private val inMiles = SemanticsMatcher("a distance in miles") {
        it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.endsWith(" Miles") } == true
    }

    @Test
    fun imperialChosenOnTheSettingsTabShowsTheMapsDistancesInMiles() {
        tab("Settings").performClick()
        compose.onNodeWithText("Unit of measure").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("Imperial (miles)")[0].isDisplayed() }
        compose.onAllNodesWithText("Imperial (miles)")[0].performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            runBlocking { preferences.get() }.unitOfMeasure == UserPreferenceModel.UnitOfMeasure.imperial
        }

        tab("Map").performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText("M ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("M ", substring = true)[0].performClick()
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodes(inMiles).fetchSemanticsNodes().isNotEmpty() }
    }
}
