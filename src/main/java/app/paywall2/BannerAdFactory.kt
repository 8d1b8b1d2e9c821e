/*
 * Builds an AdMob banner view for a given width and starts loading it: invoke sizes the banner
 * from that width and from the display height read through the constructor's context, then sets
 * the unit ID and sends a request.
 */
package app.paywall2

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdFactory(
    private val width: Int,
    private val context: Context?,
    private val adUnitId: String?
) : (Context) -> AdView {

    override fun invoke(viewContext: Context): AdView {
        val adView = AdView(viewContext)

        val displayHeight = height()

        // An unreadable display height gives AdSize.INVALID, skipping the width rules.
        val adSize = if (displayHeight == -1) AdSize.INVALID
        else {
            val max = width
            // Height follows the width in bands; for example, width 360 falls to the last branch,
            // giving round(360 / 320 * 50) = 56.
            val heightByDisplay = if (max > 655) Math.round(max / 728f * 90)
            else if (max > 632) 81
            else if (max > 526) Math.round(max / 468f * 60)
            else if (max > 432) 68
            else Math.round(max / 320f * 50)

            val minBanner = 90
            val maxBanner = 50

            // Clamps that height to at most 90 and at most 15% of the display height, and to at
            // least 50; with an 800 dp display, 56 stays 56.
            val sizeByDisplay = Math.max(
                (Math.min(heightByDisplay, Math.min(minBanner, Math.round(displayHeight * 0.15f)))),
                maxBanner
            )
            AdSize(max, sizeByDisplay)
        }

        adSize.isAdaptive = true
        adView.setAdSize(adSize)
        adView.setAdUnitId(adUnitId ?: "YOUR_BANNER_AD_UNIT_ID")
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }

    // Display height in dp, or -1 when it can't be read
    private fun height(): Int {
        if (context != null) {
            // Reads metrics through the application context when there is one; for example, 2400
            // pixels at density 3.0 gives 800.
            val resources: Resources? = (context.applicationContext ?: context).resources
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics

            if (resources != null && displayMetrics != null && resources.configuration != null) {
                val density = displayMetrics.density
                val heightPixels = displayMetrics.heightPixels

                return Math.round(heightPixels / density)
            }
        }
        return -1
    }
}
