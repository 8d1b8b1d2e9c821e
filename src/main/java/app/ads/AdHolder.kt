package app.ads

import android.app.Activity
import android.content.Context
import app.paywall2.InterstitialLoadCallback
import app.paywall2.InterstitialShowCallback
import app.purchase.PurchaseManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference

/**
 * Holds the next interstitial ad and shows it; nothing loads or shows for a premium user. Callers
 * also name it AdManager (MainActivity.adManager).
 */
class AdHolder(
    private val context: Context,
    private val purchaseManager: PurchaseManager,
    private val adUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID",
) {
    /** The loaded ad, or null until one loads (and again after it was shown). */
    var interstitialAd: InterstitialAd? = null

    init {
        reload()
    }

    /** Loads the next interstitial, unless the user is premium. */
    fun reload() {
        if (purchaseManager.isPremium) return
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this))
    }

    /** Shows the loaded interstitial over the activity; onDismiss runs when the user closes it. */
    fun showAd(activity: WeakReference<Activity>, onDismiss: (() -> Unit)?) {
        val ad = interstitialAd ?: return
        val host = activity.get() ?: return
        if (purchaseManager.isPremium) return
        ad.fullScreenContentCallback = InterstitialShowCallback(this, onDismiss)
        ad.show(host)
    }
}
