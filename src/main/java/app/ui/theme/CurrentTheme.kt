package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** The theme's text colours (LocalThemeColors.colors) under the names the ui callers read. */
class CurrentColors(val textPrimary: Color, val textSecondary: Color, val textHighlight: Color)

@Composable
@ReadOnlyComposable
fun currentColors(): CurrentColors {
    val colors = LocalThemeColors.colors.current
    return CurrentColors(
        Color(colors.primaryText.toULong()),
        Color(colors.secondaryText.toULong()),
        Color(colors.highlightText.toULong()),
    )
}

/** The theme's screen padding (LocalThemeColors.spacing) under the name the ui callers read. */
class CurrentDimens(val paddingHorizontal: Dp)

@Composable
@ReadOnlyComposable
fun currentDimens(): CurrentDimens = CurrentDimens(LocalThemeColors.spacing.current.screenPadding.dp)
