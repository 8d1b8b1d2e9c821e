/*
 * Checks ad behaviour with and without the premium entitlement under Robolectric. Without premium,
 * a banner from BannerAdFactory renders as a text placeholder sized by its width, and AdHolder
 * loads an interstitial that shows as an alert dialog; dismissing the dialog runs the given
 * callback. With the premium entitlement set on the Purchases shared instance and a refreshed
 * PurchaseManager, AdHolder loads no interstitial. Each test idles the main looper after
 * construction, because loading and the customer-info refresh finish there.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.paywall2.BannerAdFactory
import app.purchase.PurchaseManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class AdHolderTest {
    /**
     * Order 0 makes this the outermost rule, so Koin is stopped after every test and the next test
     * can start it again.
     */
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun withoutPremiumTheBannerPlaceholderAndTheInterstitialShow() {
        // A width of 360 gives the placeholder text "Ad 360x56", so the height comes out as 56.
        val banner = BannerAdFactory(360, activity, null)(activity)
        assertEquals("Ad 360x56", banner.text.toString())

        val ads = AdHolder(activity, PurchaseManager())
        // Lets the load finish on the main looper before interstitialAd is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ads.interstitialAd)
        var dismissed = false
        ads.showAd(WeakReference(activity)) { dismissed = true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // The dismiss listener is posted to the main looper, so it runs only after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dismissed)
    }

    @Test
    fun withPremiumNoInterstitialLoadsOrShows() {
        // Marks the "premium" entitlement active in the customer info that refreshCustomerInfo
        // reads.
        Purchases.sharedInstance.customerInfo =
            CustomerInfo(EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", true, "tellus_premium_annual"))))
        val purchases = PurchaseManager()
        purchases.refreshCustomerInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(purchases.isPremium)

        val ads = AdHolder(ApplicationProvider.getApplicationContext(), purchases)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ads.interstitialAd)
    }
}
