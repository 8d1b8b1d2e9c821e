/*
 * Drives MainActivity's bottom bar to check how the Alerts tab depends on the notification
 * permission. The onboardedStart rule runs before the activity rule. The test first taps Alerts
 * without the permission, then grants the permission through Robolectric's shadow application and
 * taps Alerts again.
 */
package app.ui.home

import android.Manifest
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.testing.onboardedStart
import com.zaltelor.salvatore.tellus.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Alerts tab goes through ScreenActionHandler: without the notification permission it raises
 * the explainer and stays on the dashboard; with it, the notification page is chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AlertsTabPermissionTest {
    /**
     * Order 0 puts this setup in place before the order-1 rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val start = onboardedStart()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Requiring a click action keeps the match on the bar item and off any other text with the
     * same label.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    @Test
    fun alertsTabAsksForTheNotificationPermissionFirst() {
        // Limited to dialog descendants, so the same words shown elsewhere on screen do not match.
        val explainer = hasText("Notifications are off") and hasAnyAncestor(isDialog())
        tab("Alerts").performClick()
        compose.onNode(explainer).assertExists()
        tab("Alerts").assertIsNotSelected()
        // Closes the explainer before the permission is granted, so the second tap starts with no
        // dialog.
        compose.onNodeWithText("Open settings").performClick()

        // Grants the permission to the shadow application; the next tap then finds it and selects
        // the tab instead of raising the explainer.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        tab("Alerts").performClick()
        compose.waitForIdle()
        compose.onNode(explainer).assertDoesNotExist()
        tab("Alerts").assertIsSelected()
    }
}
