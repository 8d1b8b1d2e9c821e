/*
 * Keeps the AdHolder in step with a full-screen interstitial: when the shown ad is dismissed, it
 * drops the used ad, asks the holder to reload, then runs the optional onDismiss.
 */
package app.paywall2

import android.util.Log
import app.ads.AdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialShowCallback(
    private val adHolder: AdHolder,
    private val onDismiss: (() -> Unit)? = null
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        adHolder.interstitialAd = null
        adHolder.reload()
        onDismiss?.invoke()
        Log.d(InterstitialShowCallback::class.simpleName, "dismissed")
    }

    /**
     * A failed show only clears the ad; unlike dismissal, it neither reloads nor calls onDismiss.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adHolder.interstitialAd = null
        Log.d(InterstitialShowCallback::class.simpleName, "failed")
    }

    override fun onAdShowedFullScreenContent() {
        Log.d(InterstitialShowCallback::class.simpleName, "showed")
    }
}
