/*
 * Draws a forward-arrow icon tinted with the theme's primary color inside a row slot, and skips
 * redrawing when the composer allows it.
 */
package app.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.paywall.AppComposables
import app.theme.LocalThemeColors
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.DesignColors

object ArrowIconItem : Function3<RowScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(ListItemDS: RowScope, c: Composer, i: Int) {
        // Skips only when the 16 bit of the changed flags is set, the 1 bit is clear and the
        // composer can skip; the previous output then stays in place.
        if ((i and 0x11) == 16 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        val icon = Icons.AutoMirrored.Filled.ArrowForwardIos
        c.startReplaceGroup(1030502403)
        val appDimens: DesignColors = c.consume(LocalThemeColors.colors)
        c.endReplaceGroup()
        val arrow: @Composable () -> Unit = {
        AppComposables.shared.drawAppImage(
            Modifier,
            icon,
            Color(appDimens.primary.toULong()),
        )
        }
        // The lambda is called directly as (Composer, Int) -> Unit with the current composer and
        // changed flags 0, so no argument is reported as unchanged.
        @Suppress("UNCHECKED_CAST")
        (arrow as (Composer, Int) -> Unit).invoke(c, 0)
    }
}
