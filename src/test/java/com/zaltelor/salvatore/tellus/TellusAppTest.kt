package com.zaltelor.salvatore.tellus

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.purchase.PurchaseManager
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TellusAppTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun after() = stopKoin()
    }

    @Test
    fun processStartConfiguresBillingKoinAndTheAlertChannel() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is TellusApp)

        assertTrue(Purchases.sharedInstance.appUserID.startsWith("\$RCAnonymousID:"))

        val koin = GlobalContext.get()
        assertNotSame(koin.get<PurchaseManager>(), koin.get<PurchaseManager>())

        val channelId = app.getString(R.string.default_notification_channel_id)
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }
}
