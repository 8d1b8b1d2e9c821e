/*
 * Robolectric tests for TellusFirebaseMessagingService that push a RemoteMessage through deliver
 * and inspect what lands in the shadow NotificationManager. Before each test the koin rule starts
 * a module with UserPreferenceManager, AnalyticsTracker and LocationInteractor. After each test it
 * resets the preference store and stops Koin. deliver seeds a last location in Rome and the
 * notification filters, creates the service, calls onMessageReceived and then polls for posted
 * notifications. The tests cover a quake that passes the filters, a service destroyed right away,
 * quakes filtered out by magnitude or distance, and a message with no data.
 */
package com.zaltelor.salvatore.tellus.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.analytics.AnalyticsTracker
import app.preferences.UserPreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.tellus.R
import kotlinx.coroutines.runBlocking
import app.location.LocationInteractor
import app.location2.LocationAvailabilityChecker
import locationcache.LocationCache
import model.mapbundle.MapBundle
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider

@RunWith(RobolectricTestRunner::class)
class TellusFirebaseMessagingServiceTest {
    /**
     * The one application context used by Koin, by the preference store and for the notification
     * manager, so they all share the same preference files.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        override fun before() {
            // startKoin throws if a Koin instance is still running, so any instance left from an
            // earlier test is stopped first.
            stopKoin()
            startKoin {
                androidContext(app)
                modules(module {
                    single { UserPreferenceManager(get()) }
                    single { AnalyticsTracker(FirebaseAnalytics.getInstance(get())) }
                    // Mode 0 is MODE_PRIVATE, and this is the same preference file that deliver
                    // writes the last location into.
                    single { LocationInteractor(LocationCache(LocationAvailabilityChecker(get())), get<Context>().getSharedPreferences("tellusLastLocationKey", 0)) }
                })
            }
        }

        override fun after() {
            // The preference store outlives a test: leave it as a fresh install has it.
            runBlocking { UserPreferenceManager(app).save(UserPreferenceModel()) }
            stopKoin()
        }
    }

    /**
     * Notifications posted by the service are read back through shadowOf on this manager.
     */
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    // Near Norcia, about 120 km from Rome where the device was last seen
    private val norciaQuake = """{"type":"Feature","id":"tl0001","geometry":{"type":"Point","coordinates":[13.12,42.78,9.4]},
        "properties":{"mag":MAG,"magType":"ml","place":"4 km SW of Norcia, Italy","time":"2024-05-01T10:00:00Z","sourceId":"tl0001"}}"""

    /**
     * With the defaults, the Norcia quake at about 120 km passes maxDistance 500 and needs a
     * magnitude of at least 4.0 to pass.
     */
    private fun deliver(message: RemoteMessage, maxDistance: Int = 500, minMagnitude: Double = 4.0, stopAfter: Boolean = false): List<Notification> {
        // commit() writes synchronously, so the location is stored before the service is created
        // and can read it.
        app.getSharedPreferences("tellusLastLocationKey", 0).edit()
            .putString(LocationInteractor.LAST_LOCATION_KEY, """{"lat":41.9,"lng":12.5}""").commit()
        runBlocking {
            UserPreferenceManager(app).save(
                UserPreferenceModel(notificationPreference = NotificationPreference(minMagnitude = minMagnitude, maxDistance = maxDistance))
            )
        }
        // create() runs the service's onCreate, just as the system would before delivering a
        // message.
        val controller = Robolectric.buildService(TellusFirebaseMessagingService::class.java).create()
        controller.get().onMessageReceived(message)
        // The messaging host may stop the service as soon as onMessageReceived returns.
        if (stopAfter) controller.destroy()
        // The notification may be posted off this thread, so the shadow is polled up to 100 × 20
        // ms, about 2 s. It returns as soon as anything appears, and an empty list means nothing
        // was posted in that time.
        repeat(100) {
            if (shadowOf(notificationManager).allNotifications.isNotEmpty()) return shadowOf(notificationManager).allNotifications
            Thread.sleep(20)
        }
        return shadowOf(notificationManager).allNotifications
    }

    @Test
    fun quakePassingTheFiltersPostsAMapNotificationOnTheAppChannel() {
        // MAG is a placeholder in the GeoJSON template, replaced here with 4.6, above the 4.0
        // minimum.
        val posted = deliver(RemoteMessage(mapOf("eventGeojson" to norciaQuake.replace("MAG", "4.6"), "eventSupplier" to "emsc", "body" to "Quake")))

        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        // The text starts with the magnitude to two decimals (4.6 becomes "4.60"), then the
        // magType and the place.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT)!!.startsWith("4.60 ml, 4 km SW of Norcia"))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity", intent.component!!.className)
        // MAP_EXTRA_KEY carries the MapBundle as JSON, and its single event must be the quake that
        // was delivered.
        val bundle = Json.decodeFromString<MapBundle>(intent.getStringExtra("MAP_EXTRA_KEY")!!)
        assertEquals("tl0001", bundle.eventList.single().id)
    }

    @Test
    fun serviceStoppedRightAfterTheMessageStillPostsTheNotification() {
        val posted = deliver(RemoteMessage(mapOf("eventGeojson" to norciaQuake.replace("MAG", "4.6"), "eventSupplier" to "emsc")), stopAfter = true)

        assertEquals(1, posted.size)
    }

    @Test
    fun quakeBelowTheMinimumMagnitudeOrBeyondTheDistancePostsNothing() {
        // 3.2 is below the default minimum of 4.0, so nothing is posted.
        assertTrue(deliver(RemoteMessage(mapOf("eventGeojson" to norciaQuake.replace("MAG", "3.2"), "eventSupplier" to "emsc"))).isEmpty())
        // A magnitude of 4.6 passes, but the quake's distance of about 120 km exceeds maxDistance
        // 100.
        assertTrue(deliver(RemoteMessage(mapOf("eventGeojson" to norciaQuake.replace("MAG", "4.6"), "eventSupplier" to "emsc")), maxDistance = 100).isEmpty())
    }

    @Test
    fun messageWithoutDataPostsTheGenericNotificationOpeningTheApp() {
        // This message has only a notification payload and no data map, so no quake filtering
        // applies.
        val posted = deliver(RemoteMessage(notification = RemoteMessage.Notification("New alerts")))

        assertEquals(1, posted.size)
        assertEquals("New alerts", posted[0].extras.getString(Notification.EXTRA_TEXT))
        assertEquals("com.zaltelor.salvatore.tellus.MainActivity", shadowOf(posted[0].contentIntent).savedIntent.component!!.className)
    }
}
