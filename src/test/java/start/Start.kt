package start

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import app.state.ServerSetting
import app.testing.answerPermissionRequest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * README's start command: boots the app under Robolectric as Android would (the Application from the
 * manifest, then the launcher activity) and prints what the screen shows. Not part of the test run.
 *
 * The stand-in server runs on a free port with `tellus.server` pointed at it. `-Dtellus.location=lat,lng`
 * gives the device a location (on the GPS and network providers; the app may read it once the first run's
 * permission page was allowed); `-Dtellus.tap="A,B"`
 * taps those texts in turn, printing the screen after each; a permission request is answered as the
 * user's "Allow" would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = StandInServer.start(0)
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl)
        println("stand-in server: ${server.baseUrl}")
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("application: ${app.javaClass.name}")
        System.getProperty("tellus.location")?.takeIf { it.isNotBlank() }?.let { given ->
            val (lat, lng) = given.split(",").map { it.trim().toDouble() }
            val manager = shadowOf(app.getSystemService(LocationManager::class.java))
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                manager.setProviderEnabled(provider, true)
                manager.simulateLocation(Location(provider).apply {
                    latitude = lat
                    longitude = lng
                    time = System.currentTimeMillis()
                })
            }
            println("device location: $lat, $lng")
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = launch.component!!.className
        val activityClass = try {
            Class.forName(activity)
        } catch (e: ClassNotFoundException) {
            println("launcher $activity is not in the build yet (left-out.txt)")
            return
        }
        ActivityScenario.launch<Activity>(Intent(app, activityClass).setAction(Intent.ACTION_MAIN)).use {
            settle()
            println(compose.onRoot(useUnmergedTree = true).printToString())
            val taps = System.getProperty("tellus.tap")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            val answered = mutableSetOf<Int>()
            for (text in taps.orEmpty()) {
                println("tap: $text")
                // A pager keeps the page it left composed: the last match is the page on screen.
                compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()
                settle()
                it.onActivity { activity ->
                    val request = shadowOf(activity).lastRequestedPermission ?: return@onActivity
                    if (request.requestCode in answered) return@onActivity
                    answered += request.requestCode
                    answerPermissionRequest(activity, grant = true)
                }
                settle()
                println(compose.onRoot(useUnmergedTree = true).printToString())
            }
        }
        server.close()
    }

    /** Lets the screen finish loading (no spinner left), for at most 15 s. */
    private fun settle() {
        runCatching {
            compose.waitUntil(15_000) {
                compose.waitForIdle()
                compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
            }
        }
        compose.waitForIdle()
    }
}
