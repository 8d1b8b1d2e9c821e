/*
 * Builds the body of an event's card as a ColumnScope lambda that captures the event and the
 * user's unit choice. When it runs, it lays out a padded column of rows, each a value line
 * followed by a caption, and reads typography, spacing and colours from the theme locals at that
 * moment. The magnitude, depth, source and alert level rows are drawn every time. Magnitude type,
 * distance and the tsunami warning appear only when their data allow. CardTexts and CardSpacers
 * wrap the Text and Spacer calls, so each row passes only its text and colour.
 */
package app.event.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.format.roundTo
import app.format.toMetric
import app.theme.LocalThemeColors
import java.util.Locale
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

// Content of the ElevatedCard listing the event's values, each followed by its caption.
fun UnitsCardContent(
    measurement: EarthquakeModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(LocalThemeColors.spacing.current.contentPadding.dp)) {
        // Built anew on each composition from the current typography, so a theme change restyles
        // every row: mono for values, caption for labels, and title for the tsunami and source
        // rows.
        val text = CardTexts(LocalThemeColors.typography.current.mono, LocalThemeColors.typography.current.caption, LocalThemeColors.typography.current.title)
        // space4 becomes the small gap between a value and its caption, and medium becomes the gap
        // before each row; both are plain numbers turned into dp here.
        val spacer = CardSpacers(LocalThemeColors.spacing.current.space4.dp, LocalThemeColors.spacing.current.medium.dp)
        // Read once here because the distance check and the distance text below both need it.
        val distance = measurement.distanceKM

        text.drawTextMono(
            text = measurement.magnitude.roundTo(2).toString(),
            color = Color(LocalThemeColors.colors.current.titleText.toULong()),
        )
        spacer.spacerExtraSmall()
        text.drawTextCaption(
            text = stringResource(R.string.magnitude),
            color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
        )

        val magnitudeType = measurement.magType
        // When the event has no magnitude type, the whole block is skipped along with its leading
        // medium spacer, so no empty gap is left; every optional row follows this pattern of
        // starting with its own spacer.
        if (magnitudeType != null) {
            spacer.spacerMedium()
            Row {
                text.drawTextMono(
                    text = magnitudeType.uppercase(),
                    color = Color(LocalThemeColors.colors.current.titleText.toULong()),
                )
            }
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.magnitude_type),
                color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
            )
        }

        // Depth is always shown; toMetric formats the rounded value for the user's chosen unit of
        // measure, so the same event reads differently under different preferences.
        spacer.spacerMedium()
        text.drawTextMono(
            text = measurement.depth.roundTo(2).toMetric(unitOfMeasure),
            color = Color(LocalThemeColors.colors.current.titleText.toULong()),
        )
        spacer.spacerExtraSmall()
        text.drawTextCaption(
            text = stringResource(R.string.detail_depth),
            color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
        )

        // A distance of 0.0 or below hides the row. For example, 12.345 passes and is drawn, while
        // 0.0 is not.
        if (distance > 0.0) {
            spacer.spacerMedium()
            text.drawTextMono(
                text = distance.roundTo(2).toMetric(unitOfMeasure),
                color = Color(LocalThemeColors.colors.current.titleText.toULong()),
            )
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.detail_distance),
                color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
            )
        }

        val tsunami = measurement.tsunamiAlert
        if (tsunami != null) {
            // Only an explicit true shows the warning; both null and false leave the card without
            // it. The title and its caption are drawn with no small spacer between them.
            if (tsunami) {
                spacer.spacerMedium()
                text.drawTextTitle(
                    text = stringResource(R.string.tsunami_alert),
                    color = Color(LocalThemeColors.colors.current.titleText.toULong()),
                )
                text.drawTextCaption(
                    text = stringResource(R.string.tsunami_warning),
                    color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
                )
            }
        }

        // Locale.ROOT keeps the uppercasing independent of the device language, so letters such as
        // i do not change form under a Turkish locale.
        val source: String? = measurement.eventAuthor.name.uppercase(Locale.ROOT)
        if (source != null) {
            spacer.spacerMedium()
            text.drawTextTitle(
                text = source,
                color = Color(LocalThemeColors.colors.current.titleText.toULong()),
            )
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.detail_source),
                color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
            )
        }

        spacer.spacerMedium()
        // This row always shows: the event's alert level uppercased, empty when it has none.
        text.drawTextMono(
            text = measurement.alert.orEmpty().uppercase(),
            color = Color(LocalThemeColors.colors.current.titleText.toULong()),
        )
        // Unlike most rows, this caption follows its value with no extra-small spacer.
        text.drawTextCaption(
            text = stringResource(R.string.detail_alert_level),
            color = Color(LocalThemeColors.colors.current.bodyText.toULong()),
        )
    }
}

// The text styles and spacers of the card (AppComposables' caption texts and SpacerDefaults.vertical
// stay out of the build with the paywall's design pieces).
private class CardTexts(val mono: TextStyle, val caption: TextStyle, val title: TextStyle) {
    /**
     * Each call is a Material3 Text whose style is fixed when the class is built and whose colour
     * is given per call.
     */
    @Composable
    fun drawTextMono(text: String, color: Color) = Text(text, color = color, style = mono)

    @Composable
    fun drawTextCaption(text: String, color: Color) = Text(text, color = color, style = caption)

    @Composable
    fun drawTextTitle(text: String, color: Color) = Text(text, color = color, style = title)
}

/**
 * Holds two fixed heights; each spacer call adds a vertical gap of that height to the enclosing
 * column.
 */
private class CardSpacers(val extraSmall: Dp, val medium: Dp) {
    @Composable
    fun spacerExtraSmall() = Spacer(Modifier.height(extraSmall))

    @Composable
    fun spacerMedium() = Spacer(Modifier.height(medium))
}
