package app.dashboard

import androidx.compose.runtime.Composable
import app.paywall.IconDefaults

/** Content lambdas of the dashboard slots (SlotContent). */
object DashboardLambdas {
    /** The done mark beside SlotContent 1's notification icon: IconDefaults.iconContent (IconContent). */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val iconContent: @Composable () -> Unit = IconDefaults.iconContent as @Composable () -> Unit
}
