/*
 * Renders one event's details: a card of measurements in the chosen unit, then optional edit and
 * details buttons, then optional map and time rows. Each optional part appears only when its
 * callback is non-null, so a caller hides an action by passing null. The parts are emitted as
 * siblings with no wrapping layout, so their arrangement comes from the caller's container.
 * EventActionButton gives the two bottom rows their shared icon-then-label layout.
 */
package app.event.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltelor.salvatore.tellus.R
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
import earthquake.model.EarthquakeModel as EventModel
import app.theme.LocalThemeColors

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
    // The card's own full width and padding come first and the caller's modifier is chained after
    // them with then, so a passed modifier adds to that spacing rather than replacing it. Theme
    // colours are converted with toULong and passed to Color's packed-value constructor, here and
    // throughout the file.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = LocalThemeColors.spacing.current.medium.dp, bottom = LocalThemeColors.spacing.current.large.dp)
            .padding(horizontal = LocalThemeColors.spacing.current.medium.dp)
            .then(modifier),
        colors = CardDefaults.cardColors(containerColor = Color(LocalThemeColors.colors.current.cardBackground.toULong()))
    ) {
        // UnitsCardContent is built from the event and unit, then invoked at once by the trailing
        // () to emit the card body inside the Card.
        UnitsCardContent(measurement = event, unitOfMeasure = unitOfMeasure)()
    }

    // A null secondaryAction removes the whole row, including its top padding, not just the
    // button.
    secondaryAction?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LocalThemeColors.spacing.current.small.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button spans 70% of the row's width and is centred by the row's arrangement.
            Button(
                onClick = it,
                modifier = Modifier
                    .fillMaxWidth(.7f)
                    .padding(vertical = LocalThemeColors.spacing.current.medium.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(LocalThemeColors.colors.current.primary.toULong()))
            ) {
                Text(text = stringResource(id = R.string.event_edit_label).uppercase())
            }
        }
    }

    onDetailsClick?.let {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = LocalThemeColors.spacing.current.space4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Outlined, with a one-dp border in the body text colour, which sets it apart from the
            // filled edit button above.
            OutlinedButton(
                onClick = it,
                modifier = Modifier.fillMaxWidth(.7f).padding(vertical = LocalThemeColors.spacing.current.medium.dp),
                border = BorderStroke(1.dp, Color(LocalThemeColors.colors.current.bodyText.toULong()))
            ) {
                Text(text = stringResource(id = R.string.event_details_label).uppercase(), textAlign = TextAlign.Center)
            }
        }
    }

    Column {
        onShowOnMapClick?.let { click ->
            EventActionButton(
                modifier = Modifier.clickable { click() },
                icon = {
                    Image(
                        imageVector = Icons.Outlined.Map,
                        contentDescription = "Show on map icon",
                        modifier = Modifier.padding(LocalThemeColors.spacing.current.medium.dp)
                    )
                },
                text = { Text(text = stringResource(id = R.string.show_map).uppercase(), style = LocalThemeColors.typography.current.label) }
            )
        }

        // On the EventList path, EventItemContent already passes null here when the event has no
        // timeMillis, so this row shows only for events with a time.
        primaryAction?.let { click ->
            EventActionButton(
                modifier = Modifier.clickable { click() },
                icon = {
                    Image(
                        imageVector = Icons.Outlined.Timer,
                        contentDescription = "Delete icon",
                        modifier = Modifier.padding(LocalThemeColors.spacing.current.medium.dp)
                    )
                },
                text = { Text(text = stringResource(id = R.string.time).uppercase(), style = LocalThemeColors.typography.current.label) }
            )
        }

        // The spacer renders even when both action rows are absent, leaving a medium gap at the
        // end.
        Spacer(Modifier.height(LocalThemeColors.spacing.current.medium.dp))
    }
}

/** One action row of the event section: its icon, then its label; the modifier makes it clickable. */
@Composable
internal fun EventActionButton(
    modifier: Modifier,
    icon: @Composable () -> Unit,
    text: @Composable () -> Unit,
) {
    // fillMaxWidth is chained after the caller's clickable, so the clickable area spans the full
    // row width, not just the icon and label.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        icon()
        text()
    }
}
