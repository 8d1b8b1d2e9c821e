// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here. The banner is a
// plain placeholder: a text view reading "Ad" and its size.
package com.google.android.gms.ads

import android.content.Context
import android.widget.TextView

class AdView(context: Context) : TextView(context) {
    var adSize: AdSize? = null
        private set
    var adUnitId: String? = null
        private set

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
        text = "Ad $adSize"
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun loadAd(adRequest: AdRequest) {
        contentDescription = "Ad banner"
    }
}
