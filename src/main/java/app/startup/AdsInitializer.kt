package app.startup

import com.google.android.gms.ads.MobileAds
import com.zaltelor.salvatore.tellus.MainActivity

class AdsInitializer(
  val activity: MainActivity
) {

  fun initializeAds() {
    val activity = this.activity
    val consentInformation = activity.consentInformation

    // The consent flag is set before any setup, so later calls with consent already recorded skip
    // this whole block.
    if (consentInformation.canRequestAds() && !activity.consent.get()) {
      activity.consent.set(true)
      // Initialize the Google Mobile Ads SDK.
      MobileAds.initialize(activity)
      // setAppVolume throws unless initialize ran first, so the volume is set only after
      // initialization.
      MobileAds.setAppVolume(0.1f)
    }
  }

}
