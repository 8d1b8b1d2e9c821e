/*
 * Drives MainActivity through its bottom tabs, with the onboardedStart rule putting the app past
 * onboarding, and checks when the interstitial appears. The latest alert dialog is sampled before
 * any navigation. After More and then Dashboard it is still the same object, and only after a
 * second More does a new dialog appear that is showing.
 */
package app.ads

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.zaltelor.salvatore.tellus.MainActivity
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.testing.onboardedStart
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Without premium the interstitial shows every N screens (the remote interstitialShowFactor). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InterstitialCounterTest {
    /**
     * Order 0 puts the onboarded start in place before the compose rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val start = onboardedStart()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Requiring a click action keeps plain text with the same label from matching instead of the
     * tab.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    @Test
    fun theInterstitialShowsAfterNScreens() {
        // The stand-in's remote interval is 3: the start screen and two more, then the ad on the next.
        compose.waitForIdle()
        val before = ShadowAlertDialog.getLatestAlertDialog()
        tab("More").performClick()
        compose.waitForIdle()
        tab("Dashboard").performClick()
        compose.waitForIdle()
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
        tab("More").performClick()
        compose.waitForIdle()
        val ad = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(before, ad)
        assertTrue(ad.isShowing)
    }
}
