/*
 * Exercises MainActivity as launched by the compose rule after the onboardedStart rule has run.
 * The bottom bar is checked through nodes that carry text and a click action. The notification
 * explainer and terms sheet are raised through the activity's state flags and dismissed by button,
 * back or an ACTION_OUTSIDE touch on the latest dialog. Web pages are checked by finding the
 * WebView in the decor view and reading its last loaded URL. Row and button actions are checked
 * through the intents the shadow activity recorded as started.
 */
package com.zaltelor.salvatore.tellus

import android.view.MotionEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.testing.onboardedStart
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/**
 * MainActivity as Android starts it: the splash until the settings have loaded, then the tabs
 * (first onboarding already completed), the bottom bar switching screens, the notification
 * explainer dialog and the terms sheet, the routes that settings, home rows and "insert manually" open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {
    @get:Rule(order = 0)
    val start = onboardedStart()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Matches in the merged tree, where a bar item's label and click action sit on the same node.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction(), useUnmergedTree = false)

    @Test
    fun startsToTheTabsWithDashboardSelected() {
        // Waits for startup to settle before checking which tab is selected.
        compose.waitForIdle()
        tab("Dashboard").assertIsSelected()
        tab("More").assertIsNotSelected()
    }

    @Test
    fun tappingATabShowsItsScreenAndMarksIt() {
        tab("More").performClick()
        compose.waitForIdle()
        tab("More").assertIsSelected()
        tab("Dashboard").assertIsNotSelected()
        // GENERAL is a heading of the More screen, so its presence shows that screen is displayed.
        compose.onNodeWithText("GENERAL").assertExists()
    }

    @Test
    fun explainerDialogShowsAndDismisses() {
        // Writes the activity's flag on the UI thread; the dialog is composed from it.
        fun show() = compose.runOnIdle { compose.activity.showNotificationPermissionDialog.value = true }
        // The dashboard's warning header shows the same words: look inside the dialog only.
        val title = hasText("Notifications are off") and hasAnyAncestor(isDialog())

        show()
        compose.onNode(title).assertExists()
        compose.onNodeWithText("Open settings").performClick()
        compose.onNode(title).assertDoesNotExist()

        show()
        compose.onNode(title).assertExists()
        // Back is expected to close the dialog and clear the flag, which the next check confirms.
        Espresso.pressBack()
        compose.onNode(title).assertDoesNotExist()
        compose.runOnIdle { check(!compose.activity.showNotificationPermissionDialog.value) }

        show()
        compose.onNode(title).assertExists()
        tapOutsideTheDialog()
        compose.onNode(title).assertDoesNotExist()
    }

    private fun tapOutsideTheDialog() = compose.runOnIdle {
        // An ACTION_OUTSIDE event at (0, 0) sent straight to the dialog, standing for a touch
        // beyond its window.
        ShadowDialog.getLatestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
    }

    @Test
    fun termsSheetShowsAndAnOutsideTapDismissesIt() {
        // Only the flag is set; the sheet is found among dialog descendants because the title text
        // also exists outside it.
        compose.runOnIdle { compose.activity.showTermsAndConditions.value = true }
        val title = hasText("Terms of use") and hasAnyAncestor(isDialog())
        compose.onNode(title).assertExists()
        tapOutsideTheDialog()
        compose.onNode(title).assertDoesNotExist()
        compose.runOnIdle { check(!compose.activity.showTermsAndConditions.value) }
    }

    /**
     * Depth-first over the view tree, returning the first WebView found, or null.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    private fun shownWebView(): WebView {
        // Polls for up to 5000 ms until a WebView is attached, then looks it up again to return
        // it.
        compose.waitUntil(5_000) { compose.runOnIdle { webView(compose.activity.window.decorView) } != null }
        return compose.runOnIdle { webView(compose.activity.window.decorView)!! }
    }

    @Test
    fun privacyPolicyInSettingsShowsItsPageInTheWebView() {
        tab("Settings").performClick()
        compose.onNodeWithText("Privacy policy").performClick()
        assertEquals("https://example.com/tellus/privacy", shadowOf(shownWebView()).lastLoadedUrl)
        // The page title stays on screen above the web content.
        compose.onNodeWithText("Privacy policy").assertExists()
    }

    @Test
    fun homeRowsShowWhatTellusIsAndTheTermsPage() {
        tab("More").performClick()
        compose.onNodeWithText("How it works").performClick()
        compose.onNodeWithText("Che cosa \u00e8 Tellus?").assertExists()
        compose.onNodeWithText("E' la miglior app").assertExists()
        // Back, then a rotation: the page asked for before is not opened again.
        Espresso.pressBack()
        compose.activityRule.scenario.recreate()
        // Waits for the recreated activity's bar before asserting on it.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("More") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Che cosa \u00e8 Tellus?").assertDoesNotExist()
        tab("More").performClick()
        compose.onNodeWithText("Terms of use").performClick()
        assertEquals("https://example.com/tellus/terms", shadowOf(shownWebView()).lastLoadedUrl)
    }

    @Test
    fun homeRowsShareTheAppAndWriteToSupport() {
        tab("More").performClick()
        compose.onNodeWithText("Share the app").performClick()
        compose.waitForIdle()
        // Share is a chooser whose EXTRA_INTENT carries the ACTION_SEND intent.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        compose.onNodeWithText("Contact us").performClick()
        compose.waitForIdle()
        // Contact us starts an ACTION_SENDTO intent directly, not through a chooser.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(compose.activity).nextStartedActivity.action)
    }

    @Test
    fun contactUsWithoutAnEmailAppShowsAMessage() {
        // As on a device: the system's chooser is there, no e-mail app is.
        shadowOf(compose.activity.application).checkActivities(true)
        val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } }
        // Only ACTION_CHOOSER resolves, so the ACTION_SENDTO for the e-mail fails and the app is
        // expected to show its error message.
        shadowOf(compose.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
        tab("More").performClick()
        compose.onNodeWithText("Contact us").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Something went wrong").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun insertManuallyWithoutALocationOpensThePicker() {
        // The 20-second wait covers the dashboard loading before its Insert manually action
        // appears.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Insert manually").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Insert manually").performClick()
        compose.waitForIdle()
        // The picker is started for a result, so it is read from the for-result queue.
        val started = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(LocationPickerActivity::class.java.name, started.intent.component?.className)
    }
}
