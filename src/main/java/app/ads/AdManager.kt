package app.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import app.paywall2.BannerAdFactory
import app.purchase.PurchaseManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.koin.compose.koinInject

/**
 * The ads the composable wrappers (app.paywall2.AdComposables) show; none for a premium user.
 * (The interstitial shown every N actions is [AdHolder]'s.)
 */
object AdManager {
    /** The anchored adaptive banner across the screen width (BannerAdFactory; default ad unit). */
    @Composable
    fun showBanner(context: Context) {
        if (koinInject<PurchaseManager>().isPremium) return
        AndroidView(factory = BannerAdFactory(LocalConfiguration.current.screenWidthDp, context, null))
    }

    /** Loads the interstitial of [adUnitId] and shows it over the activity once it has loaded. */
    @Composable
    fun showInterstitial(context: Context, adUnitId: String) {
        val purchaseManager = koinInject<PurchaseManager>()
        LaunchedEffect(adUnitId) {
            if (purchaseManager.isPremium) return@LaunchedEffect
            InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (!purchaseManager.isPremium) ad.show(context as Activity)
                }
            })
        }
    }

    /** A native ad of [adUnitId]; the Mobile Ads stand-in has no native format, so it shows as the banner placeholder. */
    @Composable
    fun showNative(context: Context, adUnitId: String) {
        if (koinInject<PurchaseManager>().isPremium) return
        AndroidView(factory = BannerAdFactory(LocalConfiguration.current.screenWidthDp, context, adUnitId))
    }
}
