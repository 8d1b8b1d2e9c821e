package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.style.ThemeConfig

/** The theme's composition locals: role colours, spacing and typography, provided by [AppTheme]. */
object LocalThemeColors {
    /** Role colours; outside [AppTheme] every slot is [Color.Unspecified]. */
    @JvmField
    val colors: ProvidableCompositionLocal<DesignColors> = staticCompositionLocalOf {
        val unspecified = Color.Unspecified.value.toLong()
        DesignColors(
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
        )
    }

    /** Spacing scale; outside [AppTheme] every step is [Dp.Unspecified]. */
    @JvmField
    val spacing: ProvidableCompositionLocal<DesignSpacing> = staticCompositionLocalOf {
        val unspecified = Dp.Unspecified.value
        DesignSpacing(
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
            unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
        )
    }

    /** Text styles; outside [AppTheme] every style is [TextStyle.Default]. */
    @JvmField
    val typography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf {
        val default = TextStyle.Default
        AppTypography(
            default, default, default, default, default, default, default, default,
            default, default, default, default, default, default, default,
        )
    }

    /** The role colours in effect here. */
    val current: DesignColors
        @Composable
        @ReadOnlyComposable
        get() = colors.current
}

/** The spacing scale: each step is the dp value its name gives. */
private val designSpacing = DesignSpacing(
    2f, 4f, 6f, 8f, 10f, 12f, 14f, 16f, 20f, 22f, 24f, 26f, 28f, 30f, 32f, 34f, 38f, 40f, 44f, 60f, 80f,
)

/** Role colours taken from the palette's colours (ARGB in [ColorPalettes]). */
private fun designColors(palette: ColorPalette) = DesignColors(
    palette.colorAndvari, // backgroundPrimary: light grey 0xFFF0EEEF
    palette.colorGerda, // onBackground: near black 0xFF1C1B1F
    palette.colorAndvari, // onPrimary: light grey on the teal primary
    palette.colorOdino, // primary: teal 0xFF00897B
    palette.colorMimir, // error: red 0xFFD32243
    palette.colorOdino, // success: teal-green 0xFF00897B
    palette.colorBragi, // secondary: grey 0xFF7C878E
    palette.colorBaelder, // accent: orange 0xFFFE7A15
    palette.colorGerda, // titleText: near black
    palette.colorLoki, // bodyText: dark slate 0xFF222C32
    palette.colorElfi, // uncheckedSwitch: warm light grey 0xFFCFCAC7
    palette.colorVanir, // mapControlsContainer: light blue-grey 0xFFD9E1E2
    palette.colorFrigg, // warning: amber 0xFFFFB15C
    palette.colorAndvari, // textOnAccent: light grey on the orange accent
)

private fun Long.asColor() = Color(toULong())

/**
 * The app's theme: provides the role colours built from [config]'s palette, the spacing scale
 * and [DesignDefaults.defaults] typography, around a MaterialTheme whose scheme takes the same
 * role colours.
 */
@Composable
fun AppTheme(isDarkMode: Boolean, config: ThemeConfig, content: @Composable () -> Unit) {
    val colors = remember(config.palette) { designColors(config.palette) }
    val primary = colors.primary.asColor()
    val onPrimary = colors.onPrimary.asColor()
    val secondary = colors.secondary.asColor()
    val background = colors.backgroundPrimary.asColor()
    val onBackground = colors.onBackground.asColor()
    val error = colors.error.asColor()
    val colorScheme = if (isDarkMode) {
        darkColorScheme(
            primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
            onBackground = onBackground, surface = background, onSurface = onBackground, error = error,
        )
    } else {
        lightColorScheme(
            primary = primary, onPrimary = onPrimary, secondary = secondary, background = background,
            onBackground = onBackground, surface = background, onSurface = onBackground, error = error,
        )
    }
    CompositionLocalProvider(
        LocalThemeColors.colors provides colors,
        LocalThemeColors.spacing provides designSpacing,
        LocalThemeColors.typography provides DesignDefaults.defaults,
    ) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}
