/*
 * Tests UnitOfMeasureViewModel and the toMetric formatter. The first test sends an imperial
 * selection and pumps the paused main looper until the state shows imperial and not loading, or 5
 * s pass. It then checks both the store and the state. The second test checks that 10 km formats
 * as "10.0 Km" in metric and "6.21 Miles" in imperial.
 */
package settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.format.toMetric
import app.preferences.UserPreferenceManager
import com.zaltelor.salvatore.core.model.UserPreferenceModel.UnitOfMeasure
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitOfMeasureViewModelTest {
    @Test
    fun choosingImperialSavesIt() {
        val manager = UserPreferenceManager(ApplicationProvider.getApplicationContext())
        val viewModel = UnitOfMeasureViewModel(manager)

        viewModel.sendEvent(OnUnitOfMeasureSelected(UnitOfMeasure.imperial))

        // The loop gives up after 5 s, and the assertions below decide the result either way.
        val deadline = System.currentTimeMillis() + 5000
        fun saved() = (viewModel.getState() as AppSettingsState).let {
            it.userPreferenceModel.unitOfMeasure == UnitOfMeasure.imperial && !it.isLoading
        }
        while (!saved() && System.currentTimeMillis() < deadline) {
            // Robolectric's main looper is paused, so work posted to it runs only when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checks the saved store, not just the view model's state.
        assertEquals(UnitOfMeasure.imperial, runBlocking { manager.get() }.unitOfMeasure)
        assertEquals(false, (viewModel.getState() as AppSettingsState).isLoading)
    }

    @Test
    fun distancesFollowTheUnit() {
        assertEquals("10.0 Km", 10.0.toMetric(UnitOfMeasure.metric))
        // 10 km × about 0.6214 miles per km is 6.214, shown with two decimals as 6.21.
        assertEquals("6.21 Miles", 10.0.toMetric(UnitOfMeasure.imperial))
    }
}
