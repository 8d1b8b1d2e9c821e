package app.startup

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.zaltelor.salvatore.tellus.MainActivity

/**
 * Start-up work of the main screen: asks for the ads consent (UMP) and starts Mobile Ads once the
 * consent allows ads (AdsInitializer; also at once when an earlier session's consent allows them).
 * Remote settings load with SettingsViewModel.
 */
class AppInitializer {
    fun initialize(activity: MainActivity) {
        activity.consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                    AdsInitializer(activity).initializeAds()
                }
            },
            { },
        )
        AdsInitializer(activity).initializeAds()
    }
}
