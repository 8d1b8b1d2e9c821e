/*
 * Provides small building blocks that read the theme's composition locals. The text helpers pair
 * the caller's colour with one typography style, one helper draws a tinted icon, and the spacers
 * take their sizes from the spacing scale. Outside AppTheme the styles fall back to
 * TextStyle.Default and the spacing steps to Dp.Unspecified.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

// Texts in the theme's typography styles (LocalThemeColors.typography), one per style name.

@Composable
fun Section(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.section)

@Composable
fun TextBodyLarge(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.bodyLarge)

@Composable
fun Caption(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.caption)

@Composable
fun TextPlain(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.plain)

/**
 * SectionFieldValue draws in the typography's small style.
 */
@Composable
fun SectionFieldValue(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.small)

@Composable
fun TextOverline(text: String, color: Color) = Text(text, color = color, style = LocalThemeColors.typography.current.overline)

/** A drawable resource drawn as a tinted icon. */
@Composable
fun DefaultResourceIcon(@DrawableRes id: Int, tint: Color) = Icon(painterResource(id), contentDescription = null, tint = tint)

/** Spacers on the theme's spacing scale, along one axis. */
class Spacers(private val vertical: Boolean) {
    // A vertical Spacers sets only the height and a horizontal one only the width, so each spacer
    // grows along a single axis.
    @Composable
    private fun spacer(size: Dp) = Spacer(if (vertical) Modifier.height(size) else Modifier.width(size))

    @Composable
    fun spacerTiny() = spacer(LocalThemeColors.spacing.current.space2.dp)

    @Composable
    fun spacerCompact() = spacer(LocalThemeColors.spacing.current.space4.dp)

    // The size names are shifted against the scale: spacerMedium uses the small step, spacerLarge
    // the medium step and spacerXLarge the large step.
    @Composable
    fun spacerMedium() = spacer(LocalThemeColors.spacing.current.small.dp)

    @Composable
    fun spacerLarge() = spacer(LocalThemeColors.spacing.current.medium.dp)

    @Composable
    fun spacerXLarge() = spacer(LocalThemeColors.spacing.current.large.dp)

    /** The default size, medium (SpacerDefaults' callers that name no size). */
    @Composable
    fun Content() = spacerMedium()
}

/**
 * Spacers holds no state besides its axis, so one shared object per axis serves every caller.
 */
@JvmField
val verticalSpacer = Spacers(true)

@JvmField
val horizontalSpacer = Spacers(false)
