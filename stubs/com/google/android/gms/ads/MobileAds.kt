// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here. No ad network is
// reached: ads are plain placeholders.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    var isInitialized = false
        private set

    @JvmStatic
    var appVolume = 1f
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    fun setAppVolume(volume: Float) {
        check(isInitialized) { "MobileAds.initialize() must be called prior to setting the app volume." }
        appVolume = volume
    }
}
