/*
 * Draws the floating map buttons in a column, and only once loading has finished without an error.
 * The location button appears only when neither a manual location nor an area is chosen, the user
 * location is known and remote settings allow it. The reset button appears only when a manual
 * location or area is set, so the two buttons never show together.
 */
package app.earthquake.map

import androidx.compose.foundation.layout.Column
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.theme.LocalThemeColors
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Floating buttons shown over the map once it has loaded without errors.
 */
@Composable
internal fun MapActionButtons(
    state: MapUiState,
    isManualLocation: Boolean,
    isAreaSelected: Boolean,
    viewModel: MapViewModel
) {
    if (!state.loading && state.errorType == null) {
        Column {
            // The location button depends on a known location and the remote maps setting
            if (!isManualLocation && !isAreaSelected && state.userLocation != null) {
                // A missing maps settings object counts as false and hides the button.
                val showLocationButton = state.appRemoteModel.mapsSettings?.showUserLocationButton ?: false
                if (showLocationButton) {
                    // A tap launches updateLocation in the view model's scope, so the coroutine is
                    // tied to the view model's lifetime rather than to this composition.
                    FloatingActionButton(
                        onClick = { viewModel.viewModelScope.launch { updateLocation(viewModel) } },
                        backgroundColor = Color(LocalThemeColors.current.accent.toULong())
                    ) {
                        Icon(Icons.Filled.LocationOn, contentDescription = null)
                    }
                }
            }
            if (isManualLocation || isAreaSelected) {
                Spacer(Modifier.height(LocalThemeColors.spacing.current.small.dp))
                // Reset sends ResetMap to the view model instead of changing map state here.
                FloatingActionButton(
                    onClick = { viewModel.sendEvent(ResetMap) },
                    backgroundColor = Color(LocalThemeColors.current.accent.toULong())
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
