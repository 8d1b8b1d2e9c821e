/*
 * Re-run lambda for MapHelper.mapView: it stores every argument of one call together with both
 * flag words. When the composer invokes it, it repeats that call with the same values on the
 * composer it is handed.
 */
package app.earthquake.map;

import device.DeviceState;

import functions.Function2;

import kotlin.jvm.functions.Function0;

import layout.LayoutPadding;

import app.maps.MapHelper;

import runtime.ComposeKt;
import runtime.UiComposer;

import stdlib.Unit;

import ui.Modifier2;

public final class MapScreenWrapper implements Function2 {

    public final Modifier2 modifier;
    public final LayoutPadding viewState;
    public final MapViewModel callbacks;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final DeviceState shape;
    public final Function0 onAction;
    public final Function0 onDismiss;
    public final int flags;
    /**
     * Unlike flags, this value reaches mapView unchanged; the changed argument of invoke is not
     * used for either.
     */
    public final int extraFlags;

    public MapScreenWrapper(
            Modifier2 modifier,
            LayoutPadding viewState,
            MapViewModel callbacks,
            boolean enabled,
            boolean visible,
            boolean expanded,
            DeviceState shape,
            Function0 onAction,
            Function0 onDismiss,
            int flags,
            int extraFlags) {
        this.modifier = modifier;
        this.viewState = viewState;
        this.callbacks = callbacks;
        this.enabled = enabled;
        this.visible = visible;
        this.expanded = expanded;
        this.shape = shape;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer activeComposer = (UiComposer) composer;
        // Only flags gets bit 0 set and goes through changedFlags; e.g. flags 4 and extraFlags 4
        // enter as 5 and 4.
        int updated = ComposeKt.changedFlags(flags | 1);
        MapHelper.mapView(modifier, viewState, callbacks, enabled, visible, expanded, shape, onAction, onDismiss, activeComposer, updated, extraFlags);
        return Unit.INSTANCE;
    }
}
