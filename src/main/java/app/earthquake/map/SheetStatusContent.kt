package app.earthquake.map

import androidx.compose.foundation.layout.Column
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import app.theme.LocalThemeColors
import app.ui.spacing.AppSpacers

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
    // No buttons appear while loading or while any error is set.
    if (!state.isLoading && state.error == null) {
        Column {
            // The location button depends on a known location and the remote maps setting
            if (!isManualLocation && !isAreaSelected && state.location != null) {
                // A missing maps config counts as false, so the button shows only when remote
                // config turns it on.
                val showLocationButton = state.remoteConfig.maps?.showLocationButton ?: false
                if (showLocationButton) {
                    FloatingActionButton(
                        onClick = { viewModel.onMyLocationClick() },
                        backgroundColor = LocalThemeColors.current.accent
                    ) {
                        Icon(Icons.Filled.LocationOn, contentDescription = null)
                    }
                }
            }
            // This condition is the exact opposite of the one that allows the location button, so
            // the two buttons never show together.
            if (isManualLocation || isAreaSelected) {
                AppSpacers.VerticalSmall()
                FloatingActionButton(
                    onClick = { viewModel.onResetLocationClick() },
                    backgroundColor = LocalThemeColors.current.accent
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
