package app.event.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import components.AppTexts
import app.paywall.SpacerDefaults
import dates.formatDate
import format.CoordinateFormat
import model.EventModel
import app.theme.LocalThemeColors

@Composable
internal fun StickyHeaderContent(
    event: EventModel,
    numberFormat: CoordinateFormat,
    footerContent: (@Composable () -> Unit)?,
) {
    Modifier
        .background(LocalThemeColors.colors.current.headerBackground, RectangleShape)
        .fillMaxWidth()
        .let { modifier ->
            Column(modifier) {
                // For example, if numberFormat yields "12.34" and "56.78", the fallback reads
                // "12.34 lat, 56.78 lon". Soft wrap with two lines lets long text wrap once before
                // it is cut.
                AppTexts.Coordinates(
                    modifier = Modifier.padding(start = LocalThemeColors.spacing.current.default, end = LocalThemeColors.spacing.current.extraLarge),
                    // Falls back to the raw coordinates when the event has no location name
                    text = event.locationName
                        ?: (numberFormat.format(event.latitude) + " lat, " + numberFormat.format(event.longitude) + " lon"),
                    color = LocalThemeColors.colors.current.textPrimary,
                    maxLines = 2,
                    onLongClick = null,
                    softWrap = true
                )

                SpacerDefaults.VerticalSmall()

                // When formatDate returns null, the date line is left out, but the spacers on both
                // sides still render, leaving two small gaps together.
                formatDate(event.date)?.let { date ->
                    AppTexts.FormattedDateTime(
                        modifier = Modifier.padding(start = LocalThemeColors.spacing.current.default, end = LocalThemeColors.spacing.current.extraLarge),
                        text = date,
                        color = LocalThemeColors.colors.current.textSecondary,
                        maxLines = 1,
                        onLongClick = null
                    )
                }

                SpacerDefaults.VerticalSmall()

                // Optional trailing content is placed inside the header, so it stays pinned along
                // with it.
                footerContent?.invoke()
            }
        }
}
