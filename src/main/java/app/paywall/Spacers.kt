package app.paywall

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** Gaps on the theme's spacing scale, along one axis. */
object Spacers {
    object Vertical {
        @Composable
        fun Small() = Spacer(Modifier.height(LocalThemeColors.spacing.current.small.dp))

        @Composable
        fun Medium() = Spacer(Modifier.height(LocalThemeColors.spacing.current.medium.dp))
    }

    object Horizontal {
        @Composable
        fun Small() = Spacer(Modifier.width(LocalThemeColors.spacing.current.small.dp))
    }
}
