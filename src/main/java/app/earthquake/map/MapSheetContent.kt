/*
 * Builds the bottom sheet body for the selected overlay: a close header, then a placeholder, one
 * event's details, or the filter controls. Each interaction becomes a view-model event or effect,
 * so this composable keeps no state of its own. The ribbon ad view arrives lazily and is used only
 * in the event-details footer.
 */
package app.earthquake.map

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ads.RibbonAdBanner
import app.event.ui.EventList
import app.map.util.CloseHeader

/**
 * Content of the map's modal bottom sheet for the current sheet state.
 */
@Composable
internal fun ColumnScope.MapSheetContent(
    viewModel: MapViewModel,
    detail: OverlayCommand,
    hideInfoButton: Boolean,
    uiState: MapUiState,
    context: Context,
    innerPadding: PaddingValues,
    ribbonAd: Lazy<View>
) {
    // Closing sends the HideSheet effect, which MapEffectHandler turns into hiding the modal
    // sheet.
    CloseHeader(null, { viewModel.sendEffect(MapAction.HideSheet) }, currentComposer, 0)
    when (detail) {
        is ResetMapAction -> {
            // For a reset, the body below the header is only a 1 dp spacer.
            Spacer(Modifier.height(1.dp))
        }
        is EventDetails -> {
            val event = detail.event
            // onInfoClick is null rather than an empty lambda when hideInfoButton is set,
            // otherwise it forwards the event to onShowInfo.
            // The share button sends OnShareEventClick, which shares the event of this sheet.
            IconButton(onClick = { viewModel.sendEvent(OnShareEventClick) }) {
                Icon(Icons.Filled.Share, contentDescription = "Share")
            }
            // The ad banner sits in the list footer. The show-on-map action is left out, and the
            // details action sends OpenEventSource for this event.
            EventList(
                event = event,
                unitOfMeasure = uiState.unitOfMeasure,
                footerContent = { RibbonAdBanner(ribbonAd) },
                secondaryAction = if (!hideInfoButton) {
                    { viewModel.sendEvent(OnInfoDetailsClick(detail.event)) }
                } else {
                    null
                },
                onShowOnMapClick = null,
                onDetailsClick = { viewModel.sendEvent(OpenEventSource(detail.event)) },
                globalPadding = innerPadding
            )
        }
        is Filters -> {
            // The filter controls receive the Filters command itself, together with the padding.
            FiltersSheetContent(viewModel, detail, innerPadding)
        }
    }
}
