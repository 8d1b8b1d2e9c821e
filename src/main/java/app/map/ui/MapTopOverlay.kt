package app.map.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import app.ui2.MapTopBar
import app.ui2.MapContent as MapTopContent

/**
 * The top row of MapContent (MapScreen.kt). Embedded (the map route): banner, filter chips,
 * immersive toggle or the location prompt; on its own (MapActivity): banner and the close button.
 */
@Composable
internal fun BoxScope.MapTopOverlay(
    viewModel: MapViewModel,
    immersiveState: MutableState<Boolean>,
    uiState: MapUiState,
    innerPadding: PaddingValues,
    isEmbedded: Boolean,
) {
    val modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(top = innerPadding.calculateTopPadding())
    if (isEmbedded) {
        MapTopContent(modifier, viewModel, immersiveState, uiState.unitOfMeasure, uiState)
    } else {
        MapTopBar(modifier, viewModel, uiState)
    }
}
