package app.earthquake.map

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ads.RibbonAdBanner
import app.event.ui.EventDetail
import app.ui.filter.FilterScreen
import app.ui.sheet.SheetHeader
import app.util.openEventPage

/**
 * Content of the map's modal bottom sheet for the current sheet state.
 */
@Composable
internal fun ColumnScope.MapSheetContent(
    viewModel: MapViewModel,
    detail: SheetContentState,
    hideInfoButton: Boolean,
    uiState: MapUiState,
    context: Context,
    innerPadding: PaddingValues,
    ribbonAd: Lazy<View>
) {
    // The close action always dismisses through the view model, whichever content the sheet is
    // showing.
    SheetHeader(null, onClose = { viewModel.onDismiss() })
    when (detail) {
        is SheetContentState.LocationItemLambda -> {
            // This state shows nothing below the header; the 1dp spacer is its whole body.
            Spacer(Modifier.height(1.dp))
        }
        is SheetContentState.EventDetails -> {
            val event = detail.event
            // onInfoClick is null rather than an empty lambda when hideInfoButton is set,
            // otherwise it forwards the event to onShowInfo.
            EventDetail(
                event = event,
                unitOfMeasure = uiState.unitOfMeasure,
                adContent = { RibbonAdBanner(ribbonAd) },
                onInfoClick = if (!hideInfoButton) {
                    { viewModel.onShowInfo(detail.event) }
                } else {
                    null
                },
                onMoreInfoClick = { openEventPage(context, detail.event) },
                contentPadding = innerPadding
            )
        }
        is SheetContentState.PreferenceFilters -> {
            // The location comes from the view model's current state at composition, not from the
            // uiState parameter.
            FilterScreen(
                preferences = detail.preferences,
                viewModel = viewModel,
                contentPadding = innerPadding,
                location = viewModel.currentState.location
            )
        }
    }
}
