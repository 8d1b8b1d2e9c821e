package app.event.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.designsystem.AppTheme
import app.format.formatDistance
import app.format.roundTo
import app.paywall.AppComposables
import app.paywall.SpacerDefaults
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

// Content of the ElevatedCard listing the event's values, each followed by its caption.
fun UnitsCardContent(
    measurement: EarthquakeModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(AppTheme.sizes.contentPadding)) {
        // These reads run each time the returned lambda composes, not when UnitsCardContent is
        // called.
        val text = AppComposables.captionInstance
        val spacer = SpacerDefaults.vertical
        val distance = measurement.distance

        text.drawTextMono(
            text = roundTo(measurement.magnitude, 2).toString(),
            color = AppTheme.colors.titleText,
        )
        spacer.spacerExtraSmall()
        text.drawTextCaption(
            text = stringResource(R.string.magnitude),
            color = AppTheme.colors.bodyText,
        )

        val magnitudeType = measurement.magnitudeType
        // The spacer sits inside the check, so a missing magnitude type leaves no empty gap.
        if (magnitudeType != null) {
            spacer.spacerMedium()
            Row {
                text.drawTextMono(
                    text = magnitudeType.uppercase(),
                    color = AppTheme.colors.titleText,
                )
            }
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.magnitude_type),
                color = AppTheme.colors.bodyText,
            )
        }

        // Every section after the magnitude opens with a medium spacer. The column therefore has
        // no leading or trailing gap.
        spacer.spacerMedium()
        text.drawTextMono(
            text = formatDistance(roundTo(measurement.depth, 2), unitOfMeasure),
            color = AppTheme.colors.titleText,
        )
        spacer.spacerExtraSmall()
        text.drawTextCaption(
            text = stringResource(R.string.detail_depth),
            color = AppTheme.colors.bodyText,
        )

        // Only a positive distance shows this row. Zero or a negative value hides it, spacer
        // included.
        if (distance > 0.0) {
            spacer.spacerMedium()
            text.drawTextMono(
                text = formatDistance(roundTo(distance, 2), unitOfMeasure),
                color = AppTheme.colors.titleText,
            )
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.detail_distance),
                color = AppTheme.colors.bodyText,
            )
        }

        val tsunami = measurement.tsunami
        if (tsunami != null) {
            // Both a null and a false tsunami flag render nothing. Only true adds the alert.
            if (tsunami) {
                spacer.spacerMedium()
                text.drawTextTitle(
                    text = stringResource(R.string.tsunami_alert),
                    color = AppTheme.colors.titleText,
                )
                // Unlike the other pairs, no extra-small spacer separates this title from its
                // caption.
                text.drawTextCaption(
                    text = stringResource(R.string.tsunami_warning),
                    color = AppTheme.colors.bodyText,
                )
            }
        }

        val source = measurement.source
        if (source != null) {
            spacer.spacerMedium()
            text.drawTextTitle(
                text = source,
                color = AppTheme.colors.titleText,
            )
            spacer.spacerExtraSmall()
            text.drawTextCaption(
                text = stringResource(R.string.detail_source),
                color = AppTheme.colors.bodyText,
            )
        }

        spacer.spacerMedium()
        // alertLevel is never null here, so this row always shows, using the enum constant name
        // uppercased.
        text.drawTextMono(
            text = measurement.alertLevel.name.uppercase(),
            color = AppTheme.colors.titleText,
        )
        // No extra-small spacer is placed before this caption.
        text.drawTextCaption(
            text = stringResource(R.string.detail_alert_level),
            color = AppTheme.colors.bodyText,
        )
    }
}
