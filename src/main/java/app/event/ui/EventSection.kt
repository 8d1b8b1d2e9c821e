package app.event.ui

import actions.EventActionButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.paywall.SpacerDefaults
import model.EventModel
import style.borderStroke
import app.theme.LocalThemeColors

/**
 * Emits the card and each present action as siblings with no wrapping container, so the caller's
 * parent decides how they are arranged. Every action is optional; a null callback removes its
 * button or row entirely.
 */
@Composable
internal fun EventSection(
    modifier: Modifier = Modifier,
    event: EventModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    secondaryAction: (() -> Unit)? = null,
    onShowOnMapClick: (() -> Unit)? = null,
    primaryAction: (() -> Unit)? = null,
    onDetailsClick: (() -> Unit)? = null
) {
    // The caller's modifier is chained after the built-in width and padding, so it acts on the
    // already inset card rather than replacing that spacing.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = LocalThemeColors.spacing.current.default, bottom = LocalThemeColors.spacing.current.large)
            .padding(horizontal = LocalThemeColors.spacing.current.default)
            .then(modifier),
        colors = CardDefaults.cardColors(containerColor = LocalThemeColors.colors.current.cardBackground)
    ) {
        UnitsCardContent(model = event, unitOfMeasure = unitOfMeasure)
    }

    // secondaryAction is shown as the edit button, directly below the card.
    secondaryAction?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LocalThemeColors.spacing.current.small),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fraction of .7f makes the button 70% of the row width, and the centered
            // arrangement leaves 15% free on each side.
            Button(
                onClick = it,
                modifier = Modifier
                    .fillMaxWidth(.7f)
                    .padding(vertical = LocalThemeColors.spacing.current.medium),
                colors = ButtonDefaults.buttonColors(containerColor = LocalThemeColors.colors.current.primary)
            ) {
                Text(text = stringResource(id = R.string.event_edit_label).uppercase())
            }
        }
    }

    onDetailsClick?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LocalThemeColors.spacing.current.extraSmall),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(
                onClick = it,
                modifier = Modifier.fillMaxWidth(.7f).padding(vertical = LocalThemeColors.spacing.current.medium),
                border = borderStroke(1, LocalThemeColors.colors.current.outline)
            ) {
                Text(text = stringResource(id = R.string.event_details_label).uppercase(), textAlign = TextAlign.Center)
            }
        }
    }

    Column {
        // The map and time actions are stacked in this order below the other buttons.
        onShowOnMapClick?.let { click ->
            EventActionButton(
                modifier = Modifier.clickable { click() },
                icon = {
                    Image(
                        imageVector = Icons.Outlined.Map,
                        contentDescription = "Show on map icon",
                        modifier = Modifier.padding(LocalPadding.current.medium)
                    )
                },
                text = { Text(text = stringResource(id = R.string.show_map).uppercase(), style = LocalTypographyScheme.current.labelSmall) }
            )
        }

        // primaryAction is shown with the timer icon and time label.
        primaryAction?.let { click ->
            EventActionButton(
                modifier = Modifier.clickable { click() },
                icon = {
                    Image(
                        imageVector = Icons.Outlined.Timer,
                        contentDescription = "Delete icon",
                        modifier = Modifier.padding(LocalPadding.current.medium)
                    )
                },
                text = { Text(text = stringResource(id = R.string.time).uppercase(), style = LocalTypographyScheme.current.labelSmall) }
            )
        }

        // This spacer runs even when both actions are null, so the section always ends with the
        // same gap.
        SpacerDefaults.VerticalNormal()
    }
}
