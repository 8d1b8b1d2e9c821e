/*
 * Builds the event's scrolling list: a LazyColumn whose content is an EventListScope instance
 * holding the event, a number format and the callbacks, which emits a pinned header followed by
 * the event body. The scope object is cached with remember, so recomposition reuses the same
 * content function while all of its keys stay equal.
 */
package app.event.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.util.CoordinateFormat
import earthquake.model.EarthquakeModel as EventModel
import androidx.compose.foundation.lazy.LazyColumn

@Composable
internal fun EventList(
    event: EventModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    footerContent: (@Composable () -> Unit)?,
    secondaryAction: (() -> Unit)? = null,
    onShowOnMapClick: (() -> Unit)?,
    primaryAction: (() -> Unit)? = null,
    onDetailsClick: (() -> Unit)?,
    globalPadding: PaddingValues
) {
    val numberFormat = CoordinateFormat()

    // Only the bottom inset from globalPadding is applied here; its top and side insets are not
    // used.
    LazyColumn(
        modifier = Modifier.padding(bottom = globalPadding.calculateBottomPadding()),
        content = remember(
            event,
            numberFormat,
            primaryAction,
            unitOfMeasure,
            secondaryAction,
            onShowOnMapClick,
            onDetailsClick
        ) {
            EventListScope(
                event = event,
                numberFormat = numberFormat,
                footerContent = footerContent,
                primaryAction = primaryAction,
                unitOfMeasure = unitOfMeasure,
                secondaryAction = secondaryAction,
                onDetailsClick = onDetailsClick,
                onShowOnMapClick = onShowOnMapClick
            )
        }
    )
}
