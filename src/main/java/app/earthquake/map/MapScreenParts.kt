/*
 * Adapters that let the map screen's scaffold slots be passed as plain function objects. The two
 * content classes build a @Composable lambda around a composable, then call it as (Composer, Int)
 * -> Unit with the composer they receive, so the composable runs inside the caller's composition.
 * AddLocationClickHandler forwards every map command to a single MapEffectHandler that owns the
 * screen's list, sheet, camera and marker state.
 */
package app.earthquake.map

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.connectivity.ConnectionState
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope

// The pieces MapContent.java hands to the scaffold: the FAB slot, the effect handler and the body.

/** The map screen's modifier: only the bottom inset of [padding]. */
fun bottomPadding(padding: PaddingValues): Modifier = Modifier.padding(bottom = padding.calculateBottomPadding())

/** The scaffold's FAB slot: the map's location buttons for the state shown. */
class LocationEntryContent(
    private val isManualLocation: Boolean,
    private val isAreaSelected: Boolean,
    private val viewModel: MapViewModel,
) : (MapUiState, Composer, Int) -> Unit {
    override fun invoke(state: MapUiState, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { MapActionButtons(state, isManualLocation, isAreaSelected, viewModel) }
        // Calling it with the caller's composer keeps the buttons in the current composition; 0
        // passes no changed flags, so the incoming changed value is dropped.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** Carries out each effect of the map view model through a [MapEffectHandler]. */
class AddLocationClickHandler(
    context: Context,
    listState: LazyListState,
    bottomSheetState: ModalBottomSheetState,
    cameraPositionState: CameraPositionState,
    forceDefaultZoom: Boolean,
    markers: SnapshotStateList<MarkerState>,
    onComplete: (() -> Unit)?,
    navController: NavController?,
) : suspend (CoroutineScope, MapCommand) -> Unit {
    /**
     * Built once per instance, so the handler keeps the state objects given at construction; new
     * list, sheet or camera states need a new AddLocationClickHandler.
     */
    private val handler = MapEffectHandler(
        context, listState, bottomSheetState, cameraPositionState, forceDefaultZoom, markers, onComplete, navController,
    )

    override suspend fun invoke(scope: CoroutineScope, command: MapCommand) {
        handler.handleEffect(command)
    }
}

/** The scaffold's body: [MapSheetBody] for the state shown. */
class MapSheetBody(
    private val viewModel: MapViewModel,
    private val context: Context,
    private val listState: LazyListState,
    private val cameraPositionState: CameraPositionState,
    private val isEmbedded: Boolean,
    private val markers: SnapshotStateList<MarkerState>,
    private val isSelectingLocation: Boolean,
    private val onComplete: () -> Unit,
) : (PaddingValues, MapUiState, ConnectionState, Composer, Int) -> Unit {
    override fun invoke(innerPadding: PaddingValues, uiState: MapUiState, status: ConnectionState, composer: Composer, changed: Int) {
        // Ten arguments with uiState first don't match this class's eight-parameter constructor,
        // so this call goes to the composable function named MapSheetBody.
        val content: @Composable () -> Unit = {
            MapSheetBody(
                uiState, innerPadding, viewModel, context, listState, cameraPositionState, isEmbedded, markers,
                isSelectingLocation, onComplete,
            )
        }
        // As in LocationEntryContent, the lambda runs with the caller's composer and changed flags
        // of 0.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
