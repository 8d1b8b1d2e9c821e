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
import app.ui2.MapContent as MapTopContent

/**
 * The top row of MapContent (MapScreen.kt): banner, filter chips, immersive toggle or the
 * location prompt.
 */
@Composable
internal fun BoxScope.MapTopOverlay(
    viewModel: MapViewModel,
    immersiveState: MutableState<Boolean>,
    uiState: MapUiState,
    innerPadding: PaddingValues,
) {
    MapTopContent(
        Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(top = innerPadding.calculateTopPadding()),
        viewModel, immersiveState, uiState.unitOfMeasure, uiState,
    )
}
