/*
 * Maps the Small and Medium names to the shared spacer helpers: vertical Small draws spacerMedium,
 * vertical Medium draws spacerLarge, and horizontal Small draws spacerMedium.
 */
package app.paywall

import androidx.compose.runtime.Composable
import app.ui.components.horizontalSpacer
import app.ui.components.verticalSpacer

/** The theme's gaps (app.ui.components.Spacers) under the names MapScreenKt reads. */
object Spacers {
    object Vertical {
        @Composable
        fun Small() = verticalSpacer.spacerMedium()

        @Composable
        fun Medium() = verticalSpacer.spacerLarge()
    }

    object Horizontal {
        @Composable
        fun Small() = horizontalSpacer.spacerMedium()
    }
}
