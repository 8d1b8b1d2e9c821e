/*
 * Composable wrappers that pass banner, interstitial and native ad display straight to AdManager,
 * the last two with fixed ad unit ID strings, and draw nothing themselves.
 */
package app.paywall2

import android.content.Context
import androidx.compose.runtime.Composable
import app.ads.AdManager

object AdComposables {

    @Composable
    fun showBannerAd(context: Context) {
        AdManager.showBanner(context)
    }

    @Composable
    fun showInterstitialAd(context: Context) {
        AdManager.showInterstitial(context, "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }

    @Composable
    fun showNativeAd(context: Context) {
        AdManager.showNative(context, "YOUR_NATIVE_AD_UNIT_ID")
    }
}
