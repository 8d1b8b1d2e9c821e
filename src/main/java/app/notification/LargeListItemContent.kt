/*
 * Holds eight fixed Compose bodies for large list rows in the notification settings. Each entry
 * shows a localized title above a localized description for one setting: notifications, filters,
 * maximum distance, minimum magnitude, dog whistle, earthquake, tsunami or weather. A caller picks
 * an entry and calls its content lambda inside a ColumnScope. All entries read their colors, text
 * styles and spacing from LocalThemeColors, so every row looks the same apart from its two
 * strings.
 */
package app.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalThemeColors

/**
 * Content lambdas for LargeListItemDS: a title and a description stacked in a column.
 */
enum class LargeListItemContent(val content: @Composable ColumnScope.() -> Unit) {
    Variant0({
        // The lambda runs during composition with ColumnScope as receiver. stringResource and
        // LocalThemeColors.current are read there, so text and colors follow the current locale
        // and theme on recomposition.
        Column {
            // The theme's titleText value is widened with toULong and passed to Color's ULong
            // constructor. That constructor reads the number as Compose's packed color bits, not
            // as an ARGB int, so the theme must store colors in that packed form.
            Text(text = stringResource(R.string.settings_notification_notifications_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            // The spacing number becomes dp, so the gap between title and description scales with
            // screen density instead of being a fixed pixel count.
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            // The description differs from the title only in its bodyText color and section style.
            // The title keeps titleText and plain, which is what separates the two lines visually.
            Text(text = stringResource(R.string.settings_notification_notifications_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    /**
     * Every later entry repeats Variant0's layout exactly, so a layout change has to be made in
     * all eight lambdas to keep the rows consistent.
     */
    Variant1({
        // The nested Column makes the title, spacer and description a single child of the caller's
        // column, so the caller's spacing or alignment treats them as one unit.
        Column {
            Text(text = stringResource(R.string.settings_notification_filters_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_filters_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    Variant2({
        Column {
            // Each entry pairs a _title resource with the _desc resource of the same prefix.
            // Changing only one of the two would put a heading over an unrelated description.
            Text(text = stringResource(R.string.settings_notification_max_distance_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_max_distance_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    Variant3({
        Column {
            Text(text = stringResource(R.string.settings_notification_min_magnitude_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_min_magnitude_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    Variant4({
        Column {
            Text(text = stringResource(R.string.settings_notification_dog_whistle_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_dog_whistle_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    Variant5({
        Column {
            Text(text = stringResource(R.string.settings_notification_earthquake_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_earthquake_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    Variant6({
        Column {
            Text(text = stringResource(R.string.settings_notification_tsunami_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_tsunami_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    }),
    /**
     * Weather is the last entry. A new setting row means adding an entry before the semicolon with
     * its own title and description resources.
     */
    Variant7({
        Column {
            Text(text = stringResource(R.string.settings_notification_weather_title), color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.plain)
            Spacer(Modifier.height(LocalThemeColors.spacing.current.space4.dp))
            Text(text = stringResource(R.string.settings_notification_weather_desc), color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.section)
        }
    });
}
