package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.permissions2.PermissionStatus
import com.zaltelor.salvatore.purchase.PaywallActivity
import com.zaltelor.salvatore.tellus.MainActivity

/**
 * ActionFunction type 7, moved here (ActionFunction stays out): the first onboarding's last step.
 * Without premium, where the store can take payments, the paywall opens; the tutorial's end is
 * logged with the permissions' answers; then the onboarding is marked completed.
 */
internal fun onBoardingCompleted(activity: MainActivity, context: Context, viewModel: SettingsViewModel) {
    // The paywall view model here fetches its offerings on construction and has no start(scope)
    // nor a showPaywall flag: the premium and billing checks decide.
    val syncState = activity.purchasesAdapter
    if (!syncState.isPremium && syncState.isBillingReady
    ) {
        context.startActivity(
            Intent(
                context,
                PaywallActivity::class.java
            )
        )
    }
    if (!activity.locationPermissionState.allGranted.value) {
        val analytics = activity.firebaseAnalytics
        val bundle = Bundle()
        // Logs one entry per permission, keyed by its name, with the comparison result
        // as a "true" or "false" string.
        activity.locationPermissionState.permissions.forEach { permissionState ->
            bundle.putString(
                permissionState.permission,
                permissionState.status.equals(PermissionStatus.Granted).toString()
            )
        }
        analytics.logEvent("TUTORIAL_COMPLETED_WITH_PERMISSION_NOT_GRANT", bundle)
    } else {
        val bundle = Bundle()
        activity.firebaseAnalytics.logEvent("tutorial_complete", bundle)
    }
    // Sent on every path, whether or not the paywall opened or permission was granted.
    viewModel.sendEvent(ClickLambda)
}
