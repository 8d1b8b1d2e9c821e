/*
 * A click callback written as a function object: invoke picks one handler by kind, and each
 * handler checks the same 400 ms cooldown against the shared lastTapMillis before it acts. The
 * timestamp is stored before the action runs, so an accepted tap blocks any other tap that shares
 * this state for the next 400 ms. Rate-me logs an analytics event and shows a toast, and
 * contact-us opens a URL. The two legal handlers get a navigator from Koin and send it a request
 * holding the URL, a title and the web view route.
 */
package app.ui.settings

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.R
import app.maps.MapHelper
import app.navigation2.DirectionNavigator
import app.navigation2.NavigationRequest
import app.navigation2.Screens
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.koin.java.KoinJavaComponent

/**
 * Click handler for one settings row. kind 0 is rate-me, 1 contact-us, 2 privacy policy, and any
 * other value is terms of use; the last two open their page on the web view route.
 */
class TapCooldownAction(
    val kind: Int,
    val lastTapMillis: MutableState<Long>,
    val context: Context
) : () -> Unit {
    private fun handleRateMeClick() {
        val now = System.currentTimeMillis()
        // For example, with the last tap at 1000 a tap at 1399 gives 399 and is dropped, while a
        // tap at 1400 gives 400 and runs.
        if (now - lastTapMillis.value >= 400) {
            lastTapMillis.value = now
            val telemetry = Firebase.analytics
            // The event is logged with an empty parameter bundle.
            telemetry.logEvent("ON_RATE_ME_TAP", Bundle())
            val message = context.resources.getString(R.string.settings_rateMe)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleContactUsClick() {
        val now = System.currentTimeMillis()
        if (now - lastTapMillis.value >= 400) {
            lastTapMillis.value = now
            val url = context.resources.getString(R.string.settings_send_us_email)
            MapHelper.openUrl(context, url)
        }
    }

    private fun handlePrivacyPolicyClick() {
        val now = System.currentTimeMillis()
        if (now - lastTapMillis.value >= 400) {
            lastTapMillis.value = now
            val url = context.resources.getString(R.string.settings_privacy_policy_url)
            // The navigator is fetched from Koin on each accepted tap rather than kept in a field.
            KoinJavaComponent.get<DirectionNavigator>(DirectionNavigator::class.java)
                .navigate(NavigationRequest(url, context.resources.getString(R.string.settings_privacy_policy), Screens.WebView.route))
        }
    }

    private fun handleTermsOfUseClick() {
        val now = System.currentTimeMillis()
        if (now - lastTapMillis.value >= 400) {
            lastTapMillis.value = now
            val url = context.resources.getString(R.string.settings_tems_of_use_url)
            KoinJavaComponent.get<DirectionNavigator>(DirectionNavigator::class.java)
                .navigate(NavigationRequest(url, context.resources.getString(R.string.settings_terms_of_use), Screens.WebView.route))
        }
    }

    override fun invoke() {
        when (kind) {
            0 -> handleRateMeClick()
            1 -> handleContactUsClick()
            2 -> handlePrivacyPolicyClick()
            else -> handleTermsOfUseClick()
        }
    }
}
