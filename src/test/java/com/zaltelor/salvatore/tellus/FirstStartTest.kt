/*
 * Runs a fresh-install first start end to end. It uses the app's own Koin and an empty compose
 * rule, so each test launches MainActivity itself through ActivityScenario. A rule resets the
 * firstOnBoardingCompleted preference before and after the test and clears any premium entitlement
 * afterwards. firstStart walks the welcome, permission and completion pages, delivers the
 * permission result by hand and waits for the flag to be saved. It then drains the activities
 * MainActivity started. The tests check that the paywall alone starts without premium and that a
 * second launch goes straight to the tabs. With premium, a refused permission starts nothing and
 * the refusal is logged under the FirebaseAnalytics tag.
 */
package com.zaltelor.salvatore.tellus

import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferenceManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import com.zaltelor.salvatore.purchase.PaywallActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * A fresh install started as Android starts it: the first onboarding (welcome, permission,
 * completed), the paywall after it without premium, then the tabs; the next start opens the tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FirstStartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Resolved from the global Koin context on each call, so it needs that context running.
     */
    private fun preferences() = GlobalContext.get().get<UserPreferenceManager>()

    /** The app's own Koin (TellusApp starts it); the onboarding left as a fresh install has it. */
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        // Marks onboarding as not completed before MainActivity is launched, so the launch starts
        // on the welcome page.
        override fun before() = runBlocking { preferences().save(preferences().get().copy(firstOnBoardingCompleted = false)) }

        // Resets the flag and clears every entitlement before stopping Koin, so the next test
        // starts again as a fresh install without premium.
        override fun after() {
            runBlocking { preferences().save(preferences().get().copy(firstOnBoardingCompleted = false)) }
            Purchases.sharedInstance.customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))
            stopKoin()
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** Runs the main looper until [condition] holds (compose.waitUntil alone does not always run it here). */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 3000 rounds of idling the main looper with a 10 ms pause each, then fails with an
        // AssertionError.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun waitForText(text: String) = waitFor { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Once [page]'s title is on screen, clicks that page's Next: the last one, as the pager keeps a
     * page whose button was focused composed (and placed) before the shown one.
     */
    private fun next(page: String) {
        // A node counts as on screen only if its horizontal bounds lie within the root's width;
        // pager pages that are composed but off screen fall outside.
        fun onScreen(node: SemanticsNode) = node.boundsInRoot.left >= 0f &&
            node.boundsInRoot.right <= compose.onRoot().fetchSemanticsNode().size.width
        // Waits until the page's title itself is on screen, not merely composed in the pager.
        waitFor { compose.onAllNodesWithText(page).fetchSemanticsNodes().any(::onScreen) }
        val nodes = compose.onAllNodesWithText("Next")
        // Takes the last on-screen Next node and invokes its click action directly.
        nodes[nodes.fetchSemanticsNodes().indexOfLast(::onScreen)].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /** Walks the first onboarding, answering the permission request; returns the activities it started. */
    private fun firstStart(grant: Boolean) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        next("Welcome to Tellus")
        waitForText("Allow")
        compose.onNodeWithText("Permissions").assertExists()
        compose.onNodeWithText("Allow").performClick()
        // Reads the shadow's last permission request, sets each permission's grant in the shadow
        // application, then calls onRequestPermissionsResult with one matching result per
        // requested permission.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            val permissions = request.requestedPermissions
            if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
            val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        }
        // The page shows a different message for a granted and a denied request, so each answer
        // has its own text to wait for.
        waitForText(if (grant) "Permission granted" else "Permission denied. You can allow it later in Settings.")
        next("Permissions")
        next("All set")
        waitForText("Dashboard")
        tab("Dashboard").assertIsSelected()
        // Waits until completion is saved to preferences, since the second launch and the test's
        // expectations rely on the stored flag.
        waitFor { runBlocking { preferences().get() }.firstOnBoardingCompleted }
        var started = emptyList<String>()
        scenario.onActivity { activity ->
            started = generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        }
        started
    }

    @Test
    fun firstStartWalksTheOnboardingOpensThePaywallAndTheNextStartOpensTheTabs() {
        val started = firstStart(grant = true)
        // Without premium, finishing onboarding starts the paywall and nothing else.
        assertEquals(listOf(PaywallActivity::class.java.name), started)

        // The flag is now saved as completed, so this launch is expected to open the tabs with no
        // welcome page.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Dashboard")
            tab("Dashboard").assertIsSelected()
            compose.onNodeWithText("Welcome to Tellus").assertDoesNotExist()
        }
    }

    @Test
    fun withPremiumARefusedPermissionOpensNoPaywallAndLogsTheRefusal() {
        // An active premium entitlement, under which finishing onboarding starts no paywall.
        Purchases.sharedInstance.customerInfo =
            CustomerInfo(EntitlementInfos(mapOf("premium" to EntitlementInfo("premium", true, "tellus_premium_yearly"))))
        assertEquals(emptyList<String>(), firstStart(grant = false))
        // The analytics event is read back from Robolectric's captured log under the
        // FirebaseAnalytics tag, matching on its name prefix.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("TUTORIAL_COMPLETED_WITH_PERMISSION_NOT_GRANT") })
    }
}
