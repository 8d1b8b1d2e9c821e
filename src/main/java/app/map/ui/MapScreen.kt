package app.map.ui

import android.Manifest
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.earthquake.map.AlertFlowCollector
import app.earthquake.map.EnsurePermissions
import app.earthquake.map.MapContent as MapScaffoldContent
import app.earthquake.map.MapSheetContent
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import app.earthquake.map.OverlayCommand
import app.earthquake.map.loadUnitOfMeasure
import app.paywall2.BannerAdFactory
import app.util.rememberPermissionsState
import app.ui2.MapAnimatedContent
import app.ui2.MarkerListContent
import app.ui2.autoAdvanceCamera
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo

/**
 * The map screen: the scaffold of MapContent.java (map, cards, location buttons, effects) under a
 * modal bottom sheet holding the event detail or the filters.
 *
 * @param displayEvents events were given (more than one): a marker tap scrolls the card list
 * @param isEmbedded passed to the body as MapSheetBody's isEmbedded
 * @param forceDefaultZoom moving to an event always uses the default zoom
 * @param onComplete closes the screen (NavigateBack); null pops [navController] instead
 * @param onDismiss runs before an event's detail sheet opens
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapScreen(
    modifier: Modifier = Modifier,
    padding: PaddingValues?,
    viewModel: MapViewModel,
    displayEvents: Boolean,
    isEmbedded: Boolean,
    forceDefaultZoom: Boolean,
    navController: NavController?,
    onComplete: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val cameraPositionState = rememberCameraPositionState()
    val markers = remember { mutableStateListOf<MarkerState>() }
    val uiState by viewModel.state.collectAsState()
    val sheet by viewModel.flow.collectAsState()
    val innerPadding = padding ?: PaddingValues(0.dp)
    // The ad view is made when the detail sheet first shows it.
    val ribbonAd = remember(context) {
        lazy { BannerAdFactory(context.resources.configuration.screenWidthDp, context, null)(context) }
    }
    // The unit of measure and the remote settings, read once the screen shows.
    LaunchedEffect(viewModel) { viewModel.loadUnitOfMeasure() }
    // The location permission prompt: a RequestLocationPermission asks for the permissions, or
    // opens the app settings; once granted, the events around the device load.
    val permissions = rememberPermissionsState(
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    )
    LaunchedEffect(viewModel, permissions) { AlertFlowCollector(viewModel, permissions, context).run() }
    // Only a grant given while the screen shows starts a load: one held from the start is the
    // view model's own first load, which a second one would cancel.
    val granted = permissions.allGranted.value
    val grantedAtStart = remember { granted }
    LaunchedEffect(granted) {
        if (granted && !grantedAtStart && viewModel.getState().userLocation == null) viewModel.sendEvent(EnsurePermissions)
    }
    ModalBottomSheetLayout(
        sheetState = sheetState,
        modifier = modifier,
        sheetContent = {
            MapSheetContent(viewModel, sheet as OverlayCommand, false, uiState, context, innerPadding, ribbonAd)
        },
    ) {
        val content = MapScaffoldContent(
            innerPadding, viewModel, context, listState, sheetState, cameraPositionState, forceDefaultZoom,
            onComplete, navController, displayEvents, markers, isEmbedded, onDismiss,
        )
        @Suppress("UNCHECKED_CAST")
        (content as @Composable () -> Unit)()
    }
}

/**
 * The loaded map: a marker per event, the top row (banner, filter chips, immersive toggle or the
 * location prompt) and, unless immersive, the card list, whose snapped card the camera follows.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun MapContent(
    context: Context,
    listState: LazyListState,
    cameraPositionState: CameraPositionState,
    viewModel: MapViewModel,
    isEmbedded: Boolean,
    uiState: MapUiState,
    markers: SnapshotStateList<MarkerState>,
    isSelectingLocation: Boolean,
    innerPadding: PaddingValues,
    onComplete: () -> Unit,
) {
    val immersiveState = remember { mutableStateOf(uiState.mapPreference.immersiveMode) }
    val locations = uiState.earthquakeModels.orEmpty()
    Box(Modifier.fillMaxSize()) {
        GoogleMap(Modifier.fillMaxSize(), cameraPositionState) {
            MarkerListContent(uiState, locations, context, markers, isSelectingLocation, viewModel, onComplete, immersiveState)
        }
        // The top row: banner, filter chips, immersive toggle or the location prompt (the close
        // button when not embedded).
        MapTopOverlay(viewModel, immersiveState, uiState, innerPadding, isEmbedded)
        AnimatedVisibility(
            visible = !immersiveState.value && locations.isNotEmpty(),
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            MapAnimatedContent(viewModel, uiState, listState, locations, onComplete)
        }
    }
    val layoutInfo = rememberLazyListSnapperLayoutInfo(listState)
    val currentIndex = remember { mutableStateOf(0) }
    LaunchedEffect(listState.isScrollInProgress, locations) {
        autoAdvanceCamera(listState, layoutInfo, locations, cameraPositionState, markers, currentIndex)
    }
}
