/*
 * Builds the map screen's scaffold as a composable lambda. When not skipped, it takes a modifier
 * from mapState, the view model's state and events flows and the theme background colour, and it
 * remembers a click handler. It passes all of these, with two tracked content lambdas,
 * LocationEntryContent and MapSheetBody, to TellusScaffold. All inputs are fixed at construction,
 * so new values need a new MapContent.
 */
package app.earthquake.map;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import app.tellus.ui.TellusScaffoldKt;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;

import com.google.maps.android.compose.CameraPositionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class MapContent implements Function2 {

    public final PaddingValues mapState;
    public final MapViewModel uiState;
    public final Context context;
    public final LazyListState settings;
    public final ModalBottomSheetState markers;
    public final CameraPositionState mapConfig;
    public final boolean enabled;
    public final Function0 onLoad;
    public final NavController shape;
    public final boolean showLabels;
    public final SnapshotStateList cameraState;
    public final boolean showControls;
    public final Function0 onMapReady;

    public MapContent(
            PaddingValues mapState,
            MapViewModel uiState,
            Context context,
            LazyListState settings,
            ModalBottomSheetState markers,
            CameraPositionState mapConfig,
            boolean enabled,
            Function0 onLoad,
            NavController shape,
            boolean showLabels,
            SnapshotStateList cameraState,
            boolean showControls,
            Function0 onMapReady) {
        this.mapState = mapState;
        this.uiState = uiState;
        this.context = context;
        this.settings = settings;
        this.markers = markers;
        this.mapConfig = mapConfig;
        this.enabled = enabled;
        this.onLoad = onLoad;
        this.shape = shape;
        this.showLabels = showLabels;
        this.cameraState = cameraState;
        this.showControls = showControls;
        this.onMapReady = onMapReady;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer activeComposer = (Composer) composer;
        int bits = ((Number) changed).intValue();
        // Bits 0–1 equal to 2 together with a skipping composer mean nothing changed, so the whole
        // scaffold is skipped; e.g. changed=2 with skipping true returns at once.
        if ((bits & 3) == 2 && activeComposer.getSkipping()) {
            activeComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Only the bottom inset comes from mapState; the other three sides are 0.
        Modifier modifier = MapScreenPartsKt.bottomPadding(mapState);
        MapViewModel viewModel = uiState;
        StateFlow viewState = viewModel.state;
        activeComposer.startReplaceGroup(1030502403);
        DesignColors theme = (DesignColors) activeComposer.consume(LocalThemeColors.colors);
        activeComposer.endReplaceGroup();
        long backgroundColor = theme.backgroundPrimary;
        Flow bottomSheet = viewModel.events;
        // Wraps the sheet content in a keyed, tracked composable lambda so the composer can reuse
        // the same lambda across recompositions.
        ComposableLambda bottomSheetContent = ComposableLambdaKt.composableLambda(activeComposer, 1891682862, true, new LocationEntryContent(showLabels, enabled, viewModel));
        activeComposer.startReplaceGroup(1437625735);
        // The checks use |= rather than || so every changed call runs each time; each call reads
        // and updates a composer slot, and skipping one would shift the slots that follow.
        // changedInstance compares by identity, and changed compares by equality.
        boolean dirty = false;
        dirty |= activeComposer.changedInstance(context);
        dirty |= activeComposer.changed(settings);
        dirty |= activeComposer.changedInstance(markers);
        dirty |= activeComposer.changedInstance(mapConfig);
        dirty |= activeComposer.changed(enabled);
        dirty |= activeComposer.changed(onLoad);
        dirty |= activeComposer.changedInstance(shape);
        Object cached = activeComposer.rememberedValue();
        // A new handler is built when any checked value differs from the last composition or the
        // slot is still empty on first composition; otherwise the remembered one is reused, and
        // values it captures but that are not checked here stay as they were when it was built.
        if (dirty || cached == Composer.Companion.getEmpty()) {
            AddLocationClickHandler handler = new AddLocationClickHandler(
                    context, settings, markers, mapConfig, enabled, cameraState, onLoad, shape);
            activeComposer.updateRememberedValue(handler);
            cached = handler;
        }
        // The remembered value is cast back to Function3, so whatever is stored in this slot must
        // implement it.
        Function3 clickHandler = (Function3) cached;
        activeComposer.endReplaceGroup();
        boolean showLabelsTop = showLabels;
        // The scaffold receives, in order, the padded modifier, the view state flow, the
        // background colour, the sheet content lambda, the events flow, the remembered click
        // handler and the MapSheetBody lambda built from the view model, context, list state,
        // camera state, flags, list and onMapReady.
        TellusScaffoldKt.TellusScaffold(
                modifier,
                viewState,
                null,
                backgroundColor,
                (Function3) bottomSheetContent,
                0,
                bottomSheet,
                clickHandler,
                (Function5) ComposableLambdaKt.composableLambda(activeComposer, 1243075384, true,
                        new MapSheetBody(viewModel, context, settings, mapConfig, showControls, cameraState, showLabelsTop, onMapReady)),
                activeComposer,
                0,
                0);
        return Unit.INSTANCE;
    }
}
