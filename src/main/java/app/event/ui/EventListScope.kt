/*
 * Serves as LazyColumn content: because the class implements (LazyListScope) -> Unit, an instance
 * can be passed where a content lambda is expected, and invoking it adds exactly two entries. The
 * header comes first and stays pinned while the event body below it scrolls.
 */
package app.event.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import android.icu.text.NumberFormat as CoordinateFormat
import earthquake.model.EarthquakeModel as EventModel

internal class EventListScope(
    private val event: EventModel,
    private val numberFormat: CoordinateFormat,
    private val footerContent: (@Composable () -> Unit)?,
    private val primaryAction: (() -> Unit)? = null,
    private val unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    private val secondaryAction: (() -> Unit)? = null,
    private val onDetailsClick: (() -> Unit)? = null,
    private val onShowOnMapClick: (() -> Unit)? = null
) : (LazyListScope) -> Unit {
    /**
     * stickyHeader is experimental in Compose foundation, so the call needs this opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        scope.stickyHeader {
            StickyHeaderContent(event, numberFormat, footerContent)
        }

        scope.item {
            EventItemContent(event, primaryAction, unitOfMeasure, secondaryAction, onDetailsClick, onShowOnMapClick)
        }
    }
}
