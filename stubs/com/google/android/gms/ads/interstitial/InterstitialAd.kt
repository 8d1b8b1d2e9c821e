// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial), which is not served here. The
// "ad" loads at once and shows as a plain placeholder dialog; closing it dismisses the ad.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        AlertDialog.Builder(activity)
            .setTitle("Ad")
            .setMessage("Interstitial ad placeholder")
            .setOnDismissListener { callback?.onAdDismissedFullScreenContent() }
            .show()
        callback?.onAdShowedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}
