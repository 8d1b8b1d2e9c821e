package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The app's fifteen text styles, built in [DesignDefaults.defaults] (sizes in sp and weights in
 * the comments there) and read through [LocalThemeColors.typography].
 */
@Immutable
class AppTypography(
    /** 30 sp, bold. */
    @JvmField val title: TextStyle,
    /** 50 sp, bold. */
    @JvmField val headline: TextStyle,
    /** 24 sp, regular. */
    @JvmField val subtitle: TextStyle,
    /** 20 sp, bold. */
    @JvmField val mono: TextStyle,
    /** 16 sp, medium. */
    @JvmField val bodyLarge: TextStyle,
    /** 16 sp, regular. */
    @JvmField val plain: TextStyle,
    /** 14 sp, regular. */
    @JvmField val bodyMedium: TextStyle,
    /** 14 sp, bold; shown upper-case by default. */
    @JvmField val section: TextStyle,
    /** 14 sp, medium. */
    @JvmField val button: TextStyle,
    /** 12 sp, bold. */
    @JvmField val label: TextStyle,
    /** 12 sp, semi-bold. */
    @JvmField val caption: TextStyle,
    /** 12 sp, medium. */
    @JvmField val small: TextStyle,
    /** 14 sp, bold, like [section] but its own slot; shown upper-case by default. */
    @JvmField val error: TextStyle,
    /** 10 sp, black. */
    @JvmField val overline: TextStyle,
    /** 10 sp, medium; shown upper-case by default. */
    @JvmField val allCaps: TextStyle,
)
