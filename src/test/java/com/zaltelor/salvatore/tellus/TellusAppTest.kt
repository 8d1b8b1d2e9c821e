/*
 * Checks what starting the Robolectric process under TellusApp sets up. That covers RevenueCat
 * Purchases with an anonymous user, the app's Koin graph with one PurchaseManager shared with the
 * paywall view model, billing readiness after the main looper runs, and a high-importance
 * notification channel. A second test resolves each class the app injects from that same Koin
 * context. Koin is stopped after each test.
 */
package com.zaltelor.salvatore.tellus

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsTracker
import app.dashboard.DashboardViewModel
import app.earthquake.map.MapViewModel
import app.location.LocationInteractor
import app.navigation2.DirectionNavigator
import app.paywall2.PaywallViewModel
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.settings.SettingsViewModel
import app.startup.AppInitializer
import app.ui.home.MainViewModel
import com.revenuecat.purchases.Purchases
import settings.UnitOfMeasureViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TellusAppTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        // Stops the context that the application started, so each test's process start can start a
        // new one.
        override fun after() = stopKoin()
    }

    @Test
    fun processStartConfiguresBillingKoinAndTheAlertChannel() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric creates the application class declared in the manifest, so this is the app's
        // own start path.
        assertTrue(app is TellusApp)

        // The Purchases user id starts with the anonymous prefix, so the store client was
        // configured with no logged-in user.
        assertTrue(Purchases.sharedInstance.appUserID.startsWith("\$RCAnonymousID:"))

        // One premium state: the paywall's view model holds the app's one PurchaseManager, which
        // learns from the store that it can take payments.
        val koin = GlobalContext.get()
        val purchaseManager = koin.get<PurchaseManager>()
        // The same instance, so the paywall and the rest of the app see one premium state.
        assertSame(purchaseManager, koin.get<PaywallViewModel>().purchaseManager)
        // Runs the main looper so billing work posted during startup completes before readiness is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(purchaseManager.isBillingReady)

        // The channel id comes from the app's resources, the same string the app is expected to
        // create the channel under.
        val channelId = app.getString(R.string.default_notification_channel_id)
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    /** Every class that an activity, screen or service injects resolves from the app's Koin. */
    @Test
    fun everyInjectedClassResolves() {
        // Each get throws if there is no definition or a dependency fails, so the test fails at
        // the first class that cannot be resolved.
        val koin = GlobalContext.get()
        koin.get<UserPreferenceManager>()
        koin.get<AppInitializer>()
        koin.get<PaywallViewModel>()
        koin.get<PurchaseManager>()
        koin.get<SettingsViewModel>()
        koin.get<AnalyticsTracker>()
        koin.get<DirectionNavigator>()
        koin.get<MainViewModel>()
        koin.get<LocationInteractor>()
        koin.get<DashboardViewModel>()
        koin.get<MapViewModel>()
        koin.get<UnitOfMeasureViewModel>()
    }
}
