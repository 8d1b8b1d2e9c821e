/*
 * Checks that the banner ad composable adds an AdView to the view hierarchy only when the user has
 * no premium entitlement. shownBanner composes the banner and searches the root view for an
 * AdView. The premium case first sets RevenueCat's customer info and has PurchaseManager refresh
 * from it. After each test, premium is cleared in both Purchases and PurchaseManager.
 */
package app.paywall2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.testing.composeRuleWithHostActivity
import app.purchase.PurchaseManager
import com.google.android.gms.ads.AdView
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AdComposablesTest {
    private val rules = composeRuleWithHostActivity()

    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    @get:Rule(order = 1)
    val chain = rules.first
    private val compose = rules.second

    /**
     * A depth-first search through child views; it returns the first AdView found, or null when
     * the tree holds none.
     */
    private fun View.findAdView(): AdView? = when (this) {
        is AdView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findAdView() }
        else -> null
    }

    private fun shownBanner(): AdView? {
        lateinit var root: View
        compose.setContent {
            root = LocalView.current.rootView
            KoinContext { AdComposables.showBannerAd(LocalContext.current) }
        }
        compose.waitForIdle()
        return root.findAdView()
    }

    @After
    fun notPremium() {
        // @After runs inside the rules, so Koin is still running here when PurchaseManager is
        // taken from it; the order-0 rule stops Koin afterwards.
        Purchases.sharedInstance.customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))
        GlobalContext.get().get<PurchaseManager>().purchased = false
    }

    @Test
    fun withoutPremiumTheBannerPlaceholderShows() {
        // 411 matches the w411dp screen width set by the qualifier.
        assertEquals("Ad 411x64", shownBanner()?.text.toString())
    }

    @Test
    fun withPremiumNoBannerShows() {
        Purchases.sharedInstance.customerInfo =
            CustomerInfo(EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", true, "tellus_premium_annual"))))
        GlobalContext.get().get<PurchaseManager>().refreshCustomerInfo()
        // Runs the main-looper work posted by the refresh before the banner is composed.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shownBanner())
    }
}
