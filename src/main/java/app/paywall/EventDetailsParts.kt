package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.format.formatDateTime
import app.format.toMetric
import app.theme.LocalThemeColors
import app.ui.components.Spacers
import app.util.formatDecimal
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.ElapsedTime

// The pieces EventDetailsPanel and EventDetailsCompact draw with.

/** The panels' sizes, on the theme's spacing scale. */
class PanelSizes(val cornerRadius: Dp, val contentPadding: Dp, val compactContentPadding: Dp)

@Composable
fun currentSizes(): PanelSizes {
    val spacing = LocalThemeColors.spacing.current
    return PanelSizes(spacing.corner.dp, spacing.contentPadding.dp, spacing.itemPadding.dp)
}

/** The panels' colours, from the theme's role colours. */
class PanelColors(val panelBackground: Color, val textColor: Color, val iconTint: Color)

@Composable
fun currentAppDimens(): PanelColors {
    val colors = LocalThemeColors.colors.current
    return PanelColors(
        Color(colors.cardBackground.toULong()),
        Color(colors.primaryText.toULong()),
        Color(colors.iconTint.toULong()),
    )
}

/** A shadow under [shape], with the content clipped to it. */
fun Modifier.withShadowClip(shape: Shape): Modifier = shadow(elevation = 4.dp, shape = shape, clip = true)

/** A click that runs [block] once per 400 ms at most (ThrottledClickAction), so a double tap acts once. */
fun Modifier.clickOnceOnly(block: () -> Unit): Modifier = composed {
    val lastClickTime = remember { mutableStateOf(0L) }
    val action = remember(block) { ThrottledClickAction(lastClickTime, block, 0) }
    clickable { action.invoke() }
}

/**
 * How long ago an event happened, from its [ElapsedTime] (periodFromNow): [idLabel] under a
 * minute (or for a time ahead of now), otherwise the largest whole unit, e.g. "3 h ago"; from a
 * month on, the event's date from [time] (epoch milliseconds) when it is known. Null when the
 * elapsed time is unknown.
 */
fun formatTimeAgo(currentMillis: ElapsedTime?, time: Long?, idLabel: String): String? {
    val elapsed = currentMillis ?: return null
    return when {
        (elapsed.elapsedYears > 0 || elapsed.elapsedMonth > 0) && time != null -> time.formatDateTime()
        elapsed.elapsedYears > 0 -> "${elapsed.elapsedYears} y ago"
        elapsed.elapsedMonth > 0 -> "${elapsed.elapsedMonth} mo ago"
        elapsed.elapsedDays > 0 -> "${elapsed.elapsedDays} d ago"
        elapsed.elapsedHours > 0 -> "${elapsed.elapsedHours} h ago"
        elapsed.elapsedMinutes > 0 -> "${elapsed.elapsedMinutes} min ago"
        else -> idLabel
    }
}

/**
 * The magnitude with one decimal on a round badge, coloured by the ranges the map's markers use
 * (MarkerListContent): from 3 to 5 the warning colour, above 5 the error colour, below 3 the
 * success colour. Both panels pass [isRegionEvent] = false, the only look there is.
 */
@Composable
fun magnitudeWidget(magnitude: Double, isRegionEvent: Boolean) {
    val colors = LocalThemeColors.colors.current
    val color = if (3.0 <= magnitude && magnitude <= 5.0) {
        colors.warning
    } else if (5.0 <= magnitude && magnitude <= 11.0) {
        colors.error
    } else {
        colors.success
    }
    Box(
        Modifier.size(40.dp).background(Color(color.toULong()), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            formatDecimal(magnitude, 1),
            color = Color(colors.textOnAccent.toULong()),
            style = LocalThemeColors.typography.current.title,
        )
    }
}

/** Distances as the panels show them: [distance] in km, in the user's unit (toMetric). */
object FormatUtils {
    fun formatDistance(distance: Double, unitOfMeasure: UserPreferenceModel.UnitOfMeasure): String =
        distance.toMetric(unitOfMeasure)
}

/** AppComposables' text helpers by the style the panels name them (AppComposables.Text.caption). */
object AppComposablesText {
    /** Labels and titles. */
    val caption: AppComposables get() = AppComposables.shared

    /** Labels with an icon in the tint colour. */
    val tinted: AppComposables get() = AppComposables.shared
}

val AppComposables.Companion.Text: AppComposablesText get() = AppComposablesText

@Composable
fun AppComposables.Label(text: String, modifier: Modifier, maxLines: Int, color: Color) =
    drawTextLabel(modifier = modifier, text = text, color = color, maxLines = maxLines)

@Composable
fun AppComposables.Title(text: String, modifier: Modifier, maxLines: Int, color: Color) =
    drawTextTitle(modifier = modifier, text = text, color = color, maxLines = maxLines)

/** The drawable [pathId] tinted with [tint], then [text] in the caption style and the same tint. */
@Composable
fun AppComposables.IconLabel(pathId: Int, tint: Color, text: () -> String) =
    drawIconWithContent(resId = pathId, tint = tint) { drawTextCaption(text = text(), color = tint) }

// The panels' gaps (Spacers.horizontal is SpacerDefaults.horizontal).

@Composable
fun Spacers.MagnitudeGap() = spacerMedium()

@Composable
fun Spacers.IconGap() = spacerMedium()

@Composable
fun Spacers.CompactMagnitudeGap() = spacerCompact()

@Composable
fun Spacers.CompactIconGap() = spacerCompact()
