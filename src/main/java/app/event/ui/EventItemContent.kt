package app.event.ui

import androidx.compose.runtime.Composable
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel as EventModel

@Composable
internal fun EventItemContent(
    event: EventModel,
    primaryAction: (() -> Unit)? = null,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    secondaryAction: (() -> Unit)? = null,
    onDetailsClick: (() -> Unit)? = null,
    onShowOnMapClick: (() -> Unit)? = null
) {
    // primaryAction is passed on only when the event has a time (timeMillis). Otherwise null hides the time
    // button, even if a callback was given.
    EventSection(
        event = event,
        unitOfMeasure = unitOfMeasure,
        primaryAction = if (event.timeMillis != null) primaryAction else null,
        secondaryAction = secondaryAction,
        onDetailsClick = onDetailsClick,
        onShowOnMapClick = onShowOnMapClick
    )
}
