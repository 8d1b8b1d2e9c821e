/*
 * Checks that UserPreferenceManager returns the default model before anything is saved and reads
 * back a saved model unchanged. A second manager on the same context reads the same value, so the
 * data lives in the store rather than in one instance.
 */
package app.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPreferenceManagerTest {
    @Test
    fun savedModelIsReadBackThroughTheDataStore() = runBlocking {
        val manager = UserPreferenceManager(ApplicationProvider.getApplicationContext())
        assertEquals(UserPreferenceModel(), manager.get())

        val model = UserPreferenceModel(
            unitOfMeasure = UserPreferenceModel.UnitOfMeasure.imperial,
            userActionCount = 3
        )
        manager.save(model)

        assertEquals(model, manager.get())
        assertEquals(model, UserPreferenceManager(ApplicationProvider.getApplicationContext()).get())
    }
}
