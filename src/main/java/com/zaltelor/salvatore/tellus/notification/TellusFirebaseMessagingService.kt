/*
 * Turns incoming Firebase Cloud Messaging pushes into Android system notifications, with analytics
 * events logged along the way. onMessageReceived logs a start event, then runs NotificationHandler
 * on the service's IO coroutine scope and blocks until it finishes. sendNotification decodes an
 * earthquake JSON payload and checks it against the user's magnitude and distance preferences. An
 * accepted event is stored as the last notified one and gets a notification that opens the map
 * screen; with no payload, a generic notification opens the main screen instead. The scope's
 * SupervisorJob lives as long as the service and is cancelled in onDestroy.
 */
package com.zaltelor.salvatore.tellus.notification

import app.analytics.AnalyticsTracker
import app.analytics.Param
import app.messaging.NotificationHandler
import format.CoordinateFormat
import app.location.LocationInteractor
import model.mapbundle.MapBundle
import app.util2.toQuakeEvent
import earthquake.model.EarthquakeModel
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.networkmodel.Earthquake
import app.preferences.UserPreferenceManager
import utils.formatDecimals
import utils.logException
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.tellus.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.icu.text.NumberFormat
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import timber.log.Timber

class TellusFirebaseMessagingService : FirebaseMessagingService() {
    private val LOG_TAG = "TellusFirebaseMsgService"
    /**
     * A SupervisorJob keeps one failed handler coroutine from cancelling the scope, so later
     * messages can still launch.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Koin resolves these lazily on first access, so every dependency must be registered before a
     * push or token event arrives.
     */
    private val userPreferenceManager: UserPreferenceManager by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val locationProvider: LocationInteractor by inject()

    /**
     * Called when message is received.
     *
     * @param message [RemoteMessage] object.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // The whole data map is logged as one string under a single key, so anything past 100
        // characters is lost in analytics.
        val startParams = listOf(
            Param(key = "extra_param", value = message.data.toString())
        )
        // keys are cut to 40 and values to 100 characters before logging
        val startBundle = Bundle()
        for (param in startParams) {
            startBundle.putString(param.key.take(40), param.value.take(100))
        }
        analyticsTracker.analytics.logEvent("notification_service_start", startBundle)
        Timber.tag(LOG_TAG).d("From: %s", message.from)
        Timber.tag(LOG_TAG).d("MessageId: ${message.messageId}")
        Timber.tag(LOG_TAG).d("data: ${message.data}")

        val data = message.data
        // The handler gets the raw data map, the full message and this service as its context.
        val sendJob = scope.launch {
            NotificationHandler(data, message, this@TellusFirebaseMessagingService).handle()
        }
        // Waits on the messaging worker thread so the service is not stopped while the send runs.
        runBlocking { sendJob.join() }
    }


    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        Timber.tag(LOG_TAG).d("Refreshed token: $token")

        sendRegistrationTokenToServer(token)
    }


    /**
     * Logs the new registration token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationTokenToServer(token: String?) {
        Log.d(LOG_TAG,"sendRegistrationTokenToServer($token)")
    }

    /**
     * Posts at most one notification per call. If geohash is null it goes straight to the generic
     * notification. If decoding or filtering fails it returns early and posts nothing, not even
     * the generic one.
     */
    internal suspend fun sendNotification(context: Context, geohash: String?, defaultMessage: String, provider: String?) {
        var pendingIntent: PendingIntent? = null
        var message = defaultMessage
        val title = context.getString(R.string.m1).uppercase() + " " + context.getString(R.string.m3)
        val timeMillis = System.currentTimeMillis()
        // The millisecond clock is narrowed to its low 32 bits to serve as the notification ID, so
        // two calls in the same millisecond would replace each other's notification.
        val uniqueID = timeMillis.toInt()

        if (geohash != null) {
            try {
                Timber.tag(LOG_TAG).d("sendNotification with geohash:$geohash ")
                val userPreferenceModel = userPreferenceManager.get()
                val notificationPreference = userPreferenceModel.notificationPreference
                val location: TellusLocation? = locationProvider.getLocation()
                //decode the event sent in the push
                val json = Json { ignoreUnknownKeys = true }
                // The "eventGeojson" data value (passed in as geohash) is parsed as a JSON Earthquake; unknown keys are
                // ignored, but malformed JSON throws into the catch below and no notification is
                // shown.
                val event = json.decodeFromString<Earthquake>(geohash)

                // The provider string picks the event source case-insensitively: "INGV" maps to
                // ingv and "Usgs" to usgs, while null or any other value falls back to emsc.
                val ml: EarthquakeModel = event.toQuakeEvent(
                    location?.lat, location?.lng,
                    when {
                        (provider != null) && provider.equals("ingv", ignoreCase = true) -> EventProvider.ingv
                        (provider != null) && provider.equals("usgs", ignoreCase = true) -> EventProvider.usgs
                        else -> EventProvider.emsc
                    }
                )
                val pushEventDistance = ml.distanceKM
                val pushEventMagnitude = ml.magnitude
                // Without user filters the limits are magnitude 3.0 and an unbounded distance. For
                // example, a 2.9 event is dropped by default, and a 4.2 event 150 km away is
                // dropped when maxDistance is 100.
                val minMagnitude =
                    if (notificationPreference.hasMinMagnitude) notificationPreference.minMagnitude else 3.0
                val maxDistance =
                    if (notificationPreference.hasDistanceFilter) notificationPreference.maxDistance else Integer.MAX_VALUE
                Timber.tag(LOG_TAG).d("""
                        OnFirePushNotification>>
                        event model: $ml
                        minMagnitude: $minMagnitude
                        maxDistance: $maxDistance
                    """.trimIndent())
                if (pushEventMagnitude >= minMagnitude && pushEventDistance <= maxDistance) {
                    val bundle = MapBundle(listOf(ml))

                    Timber.tag(LOG_TAG).d("event satisfies user needs:$ml")
                    // The single-event MapBundle is serialised with the same lenient Json instance
                    // and handed to the map screen as MAP_EXTRA_KEY.
                    val k = json.encodeToString(bundle)
                    val nf: NumberFormat = CoordinateFormat()
                    var loc = ml.place
                    // When the event has no place name, its coordinates formatted by
                    // CoordinateFormat are used instead.
                    if (loc == null) {
                        loc =
                            nf.format(ml.latitude) + " lat, " + nf.format(ml.longitude) + " lon"
                    }
                    // The text is the formatted magnitude, the magType or an empty string, then
                    // the location. With magType "ML" it reads "<magnitude> ML, <place>"; with a
                    // null magType it reads "<magnitude> , <place>".
                    message = (ml.magnitude.formatDecimals(2) + " " + (ml.magType ?: "")) + ", " + loc

                    Timber.tag(LOG_TAG).d("saving event in db")
                    // The event is recorded as last notified before the notification is built, so
                    // it stays recorded even if a later step throws.
                    userPreferenceManager.save(
                        userPreferenceModel.copy(lastEventNotified = ml)
                    )
                    // A random request code together with FLAG_CANCEL_CURRENT keeps each
                    // notification's PendingIntent separate, so an older notification keeps its
                    // own event extra.
                    val requestCode = Random.nextInt()
                    // The activity is addressed by its class name string, so renaming or moving
                    // that class breaks the tap target without any compile error.
                    val intent = Intent().setComponent(ComponentName(context, "com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("MAP_EXTRA_KEY", k)
                    pendingIntent = PendingIntent.getActivity(
                        context, requestCode, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    Timber.tag(LOG_TAG).d("event does not satisfy user needs:$ml")
                    return
                }
            } catch (e: Exception) {
                e.logException()
                return
            }
        }
        // pendingIntent is still null here only when geohash was null, because the payload branch
        // either sets it or returns.
        if (pendingIntent == null) { //send generic notification to open the app
            Timber.tag(LOG_TAG).d("notification without geohash")
            // The list is empty, so this error event is logged with an empty bundle.
            val errorParams = emptyList<Param>()
            val errorBundle = Bundle()
            for (param in errorParams) {
                errorBundle.putString(param.key.take(40), param.value.take(100))
            }
            analyticsTracker.analytics.logEvent("notification_service_error", errorBundle)
            val requestCode2 = Random.nextInt()
            val intent = Intent().setComponent(ComponentName(context, "com.zaltelor.salvatore.tellus.MainActivity"))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            pendingIntent = PendingIntent.getActivity(
                context, requestCode2, intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // On Android 8 and later a notification posted to a channel that has not been created is
        // not shown, so this channel ID must already exist.
        val channelId = context.getString(R.string.default_notification_channel_id)
        val notificationBuilder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_white)
                .setAutoCancel(true) //Dismisses the notification on click
                .setContentText(message)
                .setContentTitle(title)
                .setWhen(timeMillis)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setShowWhen(true)
                .setPriority(Notification.PRIORITY_HIGH)

        val notification = notificationBuilder.build()
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

        // The same key and value truncation as the start event is applied to the message and
        // title.
        val sendParams = listOf(
            Param(key = "notification_message", value = message),
            Param(key = "notification_title", value = title),
        )
        val sendBundle = Bundle()
        for (param in sendParams) {
            sendBundle.putString(param.key.take(40), param.value.take(100))
        }
        analyticsTracker.analytics.logEvent("notification_service_send_push", sendBundle)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification is posted under the millisecond-derived ID computed at the start of the
        // call.
        notificationManager.notify(/*ID of notification*/uniqueID, notification)
    }

    /**
     * Cancelling the job stops any handler coroutines still running in the scope once the service
     * is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
