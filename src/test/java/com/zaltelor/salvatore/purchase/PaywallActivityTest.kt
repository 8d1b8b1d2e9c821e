/*
 * Launches PaywallActivity with a Koin context holding only PaywallViewModel over a new
 * PurchaseManager. Each test waits for text with a 5-second poll before acting. The tests cover
 * the package list and the preselected annual package, selecting another package, the purchase and
 * restore flows ending in their messages, and the result that Close sets on the activity.
 */
package com.zaltelor.salvatore.purchase

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.paywall2.PaywallViewModel
import app.purchase.PurchaseManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PaywallActivityTest {
    @get:Rule(order = 0)
    val koin = object : ExternalResource() {
        // Stops any Koin context already running, then starts one with only the paywall view
        // model, before the order-1 rule launches the activity.
        override fun before() {
            stopKoin()
            startKoin { modules(module { viewModel { PaywallViewModel(PurchaseManager()) } }) }
        }

        override fun after() = stopKoin()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<PaywallActivity>()

    /**
     * Polls for up to 5000 ms for any node containing the text, since packages and results appear
     * after loading.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsThePackagesWithPriceAndPeriodAnnualSelected() {
        waitForText("Premium yearly")
        compose.onNodeWithText("€1.99 / month").assertExists()
        compose.onNodeWithText("€14.99 / year").assertExists()
        compose.onNodeWithText("€0.79 / week").assertExists()
        // the annual package has a free trial, so its selection shows the free-trial label
        compose.onNodeWithText("START FREE TRIAL").assertExists()
    }

    @Test
    fun choosingAnotherPackageSelectsIt() {
        waitForText("Premium monthly")
        compose.onNodeWithText("Premium monthly", substring = true).performClick()
        compose.onNodeWithText("CONTINUE").assertExists()
    }

    @Test
    fun purchaseEndsInTheStoreErrorSheet() {
        waitForText("START FREE TRIAL")
        compose.onNodeWithText("START FREE TRIAL").performClick()
        waitForText("Something went wrong")
    }

    @Test
    fun restoreFindsNoSubscription() {
        waitForText("Restore purchases")
        compose.onNodeWithText("Restore purchases").performClick()
        waitForText("No subscription found")
    }

    @Test
    fun closeReturnsUserCancel() {
        waitForText("Premium yearly")
        val activity = shadowOf(compose.activity)
        compose.onNodeWithText("Close").performClick()
        // Reads the result code and intent that the shadow activity recorded and parses them with
        // the same contract callers use.
        assertEquals(PaywallResult.USER_CANCEL, PaywallResultContract().parseResult(activity.resultCode, activity.resultIntent))
    }
}
