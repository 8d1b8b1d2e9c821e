/*
 * Draws the pinned header for an event: a title, an optional date line and an optional footer,
 * stacked in one column over the card background colour. The title is the event's place name, or
 * its latitude and longitude formatted with the number format passed down from EventList when that
 * name is missing.
 */
package app.event.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import android.icu.text.NumberFormat as CoordinateFormat
import earthquake.model.EarthquakeModel as EventModel
import app.theme.LocalThemeColors

@Composable
internal fun StickyHeaderContent(
    event: EventModel,
    numberFormat: CoordinateFormat,
    footerContent: (@Composable () -> Unit)?,
) {
    // The modifier chain is built first and handed to Column through let; background comes before
    // fillMaxWidth yet still covers the full width, because it draws over the size measured by the
    // modifiers after it.
    Modifier
        .background(Color(LocalThemeColors.colors.current.cardBackground.toULong()), RectangleShape)
        .fillMaxWidth()
        .let { modifier ->
            Column(modifier) {
                // For example, if numberFormat renders 12.5 and -3.25, an event with no place
                // reads "12.5 lat, -3.25 lon"; long titles are cut to two lines with an ellipsis.
                Text(
                    modifier = Modifier.padding(start = LocalThemeColors.spacing.current.medium.dp, end = LocalThemeColors.spacing.current.extraLarge.dp),
                    // Falls back to the raw coordinates when the event has no location name
                    text = event.place
                        ?: (numberFormat.format(event.latitude) + " lat, " + numberFormat.format(event.longitude) + " lon"),
                    color = Color(LocalThemeColors.colors.current.titleText.toULong()),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                    style = LocalThemeColors.typography.current.title
                )

                Spacer(Modifier.height(LocalThemeColors.spacing.current.small.dp))

                // When the event has no date, the date line is left out, but the spacers on both
                // sides still render, leaving two small gaps together.
                event.date?.let { date ->
                    Text(
                        modifier = Modifier.padding(start = LocalThemeColors.spacing.current.medium.dp, end = LocalThemeColors.spacing.current.extraLarge.dp),
                        text = date,
                        color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
                        maxLines = 1,
                        style = LocalThemeColors.typography.current.caption
                    )
                }

                Spacer(Modifier.height(LocalThemeColors.spacing.current.small.dp))

                // A null footerContent adds nothing, so the header then ends with the small spacer
                // above.
                footerContent?.invoke()
            }
        }
}
