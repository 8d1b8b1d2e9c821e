package app.callback2

import android.app.Application
import app.model.AppRemoteModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import provider.RemoteSettingsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsControllerTest {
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
        assertEquals(AppRemoteModel(), refreshWith(null))
        assertEquals(AppRemoteModel(), refreshWith("{not json"))
    }
}
