package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * README's start command: boots the app under Robolectric as Android would (the Application from the
 * manifest, then the launcher activity) and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = launch.component!!.className
        val activityClass = try {
            Class.forName(activity)
        } catch (e: ClassNotFoundException) {
            println("launcher $activity is not in the build yet (left-out.txt)")
            return
        }
        ActivityScenario.launch<Activity>(Intent(app, activityClass).setAction(Intent.ACTION_MAIN)).use {
            compose.waitForIdle()
            println(compose.onRoot(useUnmergedTree = true).printToString())
        }
    }
}
