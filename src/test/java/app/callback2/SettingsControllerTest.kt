/*
 * Checks that SettingsController, fed by RemoteConfigFetcher from the Firebase Remote Config
 * instance, publishes the AppRemoteModel parsed from the android_remote_config_key value.
 * refreshWith resets the config, sets the key's default when given one, builds a new controller,
 * runs updateState inside runBlocking and returns the model. Valid JSON with an extra unknown
 * field parses to the named values, while a missing key or malformed JSON yields the defaults of
 * AppRemoteModel().
 */
package app.callback2

import android.app.Application
import app.model.AppRemoteModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import provider.RemoteSettingsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsControllerTest {
    // The stand-in is one instance for all tests: what it served before is served again after.
    private val served = FirebaseRemoteConfig.getInstance().getString("android_remote_config_key")

    @After
    fun restore() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_remote_config_key" to served))
    }

    private fun refreshWith(value: String?): AppRemoteModel = runBlocking {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.reset()
        if (value != null) remoteConfig.setDefaultsAsync(mapOf("android_remote_config_key" to value))
        val controller = SettingsController(RemoteConfigFetcher(RemoteSettingsProvider()))
        controller.updateState(this)
        controller.getAppRemoteModel()
    }

    @Test
    fun refreshPublishesTheRemoteValueOrDefaultsWhenMissingOrBroken() {
        assertEquals(
            AppRemoteModel(showAds = true, interstitialShowFactor = 4),
            refreshWith("""{"showAds":true,"interstitialShowFactor":4,"unknown":1}""")
        )
        // After reset with no default set, the key reads as absent.
        assertEquals(AppRemoteModel(), refreshWith(null))
        assertEquals(AppRemoteModel(), refreshWith("{not json"))
    }
}
