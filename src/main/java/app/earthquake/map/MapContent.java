package app.earthquake.map;

import android.content.Context;

import app.tellus.ui.ComposeUtils;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;

import camera.CameraState;

import composables.ComposableBlock;
import composables.ComposableBlocks;

import device.DeviceState;

import flows.EventStream;
import flows.ObservableState;

import functions.Function2;
import functions.Function3;

import kotlin.jvm.functions.Function0;

import layout.LayoutPadding;

import mapcontrol.MapController;

import maps.MapCameraPosition;

import overlays.MarkerSet;

import runtime.ComposerCompanion;
import runtime.UiComposer;

import stdlib.Unit;

import ui.Modifier2;
import ui.ModifierCompanion;

/**
 * Draws the map screen scaffold. It reuses the remembered click handler and content blocks across
 * recompositions.
 */
public final class MapContent implements Function2 {

    public final LayoutPadding mapState;
    public final MapViewModel uiState;
    public final Context context;
    public final MapController settings;
    public final MarkerSet markers;
    public final MapCameraPosition mapConfig;
    public final boolean enabled;
    public final Function0 onLoad;
    public final DeviceState shape;
    public final boolean showLabels;
    public final CameraState cameraState;
    public final boolean showControls;
    public final Function0 onMapReady;

    public MapContent(
            LayoutPadding mapState,
            MapViewModel uiState,
            Context context,
            MapController settings,
            MarkerSet markers,
            MapCameraPosition mapConfig,
            boolean enabled,
            Function0 onLoad,
            DeviceState shape,
            boolean showLabels,
            CameraState cameraState,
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
        UiComposer activeComposer = (UiComposer) composer;
        int bits = ((Number) changed).intValue();
        // Low bits equal to 2 let a skipping composer jump past this group. For example, changed 6
        // gives 6 & 3 = 2.
        if ((bits & 3) == 2 && activeComposer.skipping()) {
            activeComposer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        float bottomPadding = mapState.bottom();
        // Only the bottom inset comes from mapState; the other three sides are passed as 0.
        Modifier2 modifier = androidx.compose.foundation.layout.a_2.i(ModifierCompanion.INSTANCE, 0.0F, 0.0F, 0.0F, bottomPadding, 7);
        MapViewModel viewModel = uiState;
        ObservableState viewState = viewModel.state;
        // Theme colors are read inside their own replaceable group. It is opened and closed around
        // the single consume call so groups stay balanced.
        activeComposer.startReplaceableGroup(1030502403);
        DesignColors theme = (DesignColors) activeComposer.consume(LocalThemeColors.colors);
        activeComposer.endGroup(false);
        long backgroundColor = theme.backgroundPrimary;
        EventStream bottomSheet = viewModel.effects;
        ComposableBlock bottomSheetContent = ComposableBlocks.remember(1891682862, new LocationEntryContent(showLabels, enabled, viewModel), activeComposer);
        activeComposer.startReplaceableGroup(1437625735);
        // The handler is rebuilt only when one of these inputs changes. cameraState is not
        // checked, so a new cameraState alone keeps the old handler.
        boolean dirty = false;
        dirty |= activeComposer.changedInstance(context);
        dirty |= activeComposer.changed(settings);
        dirty |= activeComposer.changedInstance(markers);
        dirty |= activeComposer.changedInstance(mapConfig);
        dirty |= activeComposer.changedBoolean(enabled);
        dirty |= activeComposer.changed(onLoad);
        dirty |= activeComposer.changedInstance(shape);
        Object cached = activeComposer.rememberedValue();
        // Empty marks that nothing has been remembered yet, as on first composition. In that case
        // a handler is always created.
        if (dirty || cached == ComposerCompanion.Empty) {
            AddLocationClickHandler handler = new AddLocationClickHandler(
                    context, settings, markers, mapConfig, enabled, cameraState, onLoad, shape, null);
            activeComposer.updateRememberedValue(handler);
            cached = handler;
        }
        Function3 clickHandler = (Function3) cached;
        // This closes the group opened before the dirty checks. It must happen before the scaffold
        // call so starts and ends pair up.
        activeComposer.endGroup(false);
        boolean showLabelsTop = showLabels;
        // The content blocks are remembered under fixed keys, so their lambdas keep their identity
        // between recompositions.
        ComposeUtils.ViewStateScaffold(
                modifier,
                viewState,
                null,
                backgroundColor,
                bottomSheetContent,
                0,
                bottomSheet,
                clickHandler,
                ComposableBlocks.remember(1243075384,
                        new MapSheetBody(viewModel, context, settings, mapConfig, showControls, cameraState, showLabelsTop, onMapReady), activeComposer),
                activeComposer,
                805502976,
                84);
        return Unit.INSTANCE;
    }
}
