package app.paywall2

import android.util.Log
import app.ads.AdHolder
import app.adsdk.AdLoadError
import app.interstitial.Interstitial
import app.interstitial.InterstitialLoadHandler

class InterstitialLoadCallback(private val adHolder: AdHolder) : InterstitialLoadHandler() {
    /**
     * A failed load clears the held ad so no earlier ad is shown.
     */
    override fun onAdFailedToLoad(loadAdError: AdLoadError) {
        adHolder.interstitialAd = null
    }

    override fun onAdLoaded(ad: Interstitial) {
        // The loaded ad is stored for a later show.
        adHolder.interstitialAd = ad
        Log.d(InterstitialLoadCallback::class.simpleName, "init interstitial ad")
    }
}
