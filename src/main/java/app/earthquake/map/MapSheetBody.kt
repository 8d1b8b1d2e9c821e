/*
 * Chooses what the map screen shows from MapUiState. Loading wins over everything, an error type
 * selects an error or no-results screen, and otherwise the map content is drawn with all the
 * passed state. Buttons on these screens send events to the view model instead of acting directly.
 */
package app.earthquake.map

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.map.ui.MapContent
import app.model.ErrorType
import app.model.GenericError
import app.ui.common.ErrorScreen
import app.ui.common.LoadingScreen
import app.ui.filter.NoResultsScreen
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState

/**
 * The map screen body: a loading indicator, an error screen or the map itself.
 */
@Composable
fun MapSheetBody(
    uiState: MapUiState,
    innerPadding: PaddingValues,
    viewModel: MapViewModel,
    context: Context,
    listState: LazyListState,
    cameraPositionState: CameraPositionState,
    isEmbedded: Boolean,
    markers: SnapshotStateList<MarkerState>,
    isSelectingLocation: Boolean,
    onComplete: () -> Unit
) {
    val error = uiState.errorType
    // Loading is checked first, so a state that is loading and also has an error shows only the
    // loading screen.
    if (uiState.loading) {
        LoadingScreen()
    } else if (error != null) {
        when (error) {
            ErrorType.NetworkError -> {
                // Retry sends RefreshEvents to the view model.
                ErrorScreen(onRetry = { viewModel.sendEvent(RefreshEvents) })
            }
            // A GenericError offers a retry too.
            is GenericError -> {
                ErrorScreen(onRetry = { viewModel.sendEvent(RefreshEvents) })
            }
            ErrorType.EmptyList -> {
                // An empty result shows the current map preference and unit of measure. Its button
                // sends OnFiltersClick.
                NoResultsScreen(
                    uiState.mapPreference,
                    uiState.unitOfMeasure,
                    { viewModel.sendEvent(OnFiltersClick) }
                )
            }
        }
    } else {
        MapContent(
            context,
            listState,
            cameraPositionState,
            viewModel,
            isEmbedded,
            uiState,
            markers,
            isSelectingLocation,
            innerPadding,
            onComplete
        )
    }
}
