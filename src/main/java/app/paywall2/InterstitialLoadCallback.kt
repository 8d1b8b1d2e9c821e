/*
 * Records each interstitial load result in the shared AdHolder, storing the loaded ad or clearing
 * the previous one on failure, so a stale ad never outlives a failed load.
 */
package app.paywall2

import android.util.Log
import app.ads.AdHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(private val adHolder: AdHolder) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adHolder.interstitialAd = null
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        adHolder.interstitialAd = ad
        Log.d(InterstitialLoadCallback::class.simpleName, "init interstitial ad")
    }
}
