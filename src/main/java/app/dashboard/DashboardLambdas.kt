package app.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.paywall.AppComposables
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.tellus.R

/** Content lambdas of the dashboard slots (SlotContent). */
object DashboardLambdas {
    /**
     * The done mark beside SlotContent 1's notification icon, in the theme's warning colour (as
     * app.paywall.IconContent, pending: Paywall, draws it for IconDefaults.iconContent).
     */
    @JvmField
    val iconContent: @Composable () -> Unit = {
        AppComposables.shared.drawResourceIcon(
            resId = R.drawable.ic_done,
            tint = Color(LocalThemeColors.current.warning.toULong()),
        )
    }
}
