/*
 * Re-run lambda for ComposeHelpers.MapScreen: it stores every argument of one call together with
 * its flags. When the composer invokes it, it repeats that call with the same values on the
 * composer it is handed.
 */
package app.earthquake.map;

import app.onboarding.ui.ComposeHelpers;

import device.DeviceState;

import functions.Function2;

import kotlin.jvm.functions.Function0;

import layout.LayoutPadding;

import runtime.ComposeKt;
import runtime.UiComposer;

import stdlib.Unit;

import ui.Modifier2;

public final class MapScreenInvoker implements Function2 {

    public final Modifier2 modifier;
    public final LayoutPadding viewState;
    public final MapViewModel callbacks;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final DeviceState shape;
    public final Function0 onAction;
    public final Function0 onDismiss;
    /**
     * These are the flags from the original call; invoke ignores its own changed argument and
     * derives the new flags from this value.
     */
    public final int flags;

    public MapScreenInvoker(
            Modifier2 modifier,
            LayoutPadding viewState,
            MapViewModel callbacks,
            boolean enabled,
            boolean visible,
            boolean expanded,
            DeviceState shape,
            Function0 onAction,
            Function0 onDismiss,
            int flags) {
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
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        UiComposer activeComposer = (UiComposer) composer;
        // flags | 1 forces bit 0 before changedFlags; e.g. stored flags 4 enter changedFlags as 5.
        int updated = ComposeKt.changedFlags(flags | 1);
        ComposeHelpers.MapScreen(modifier, viewState, callbacks, enabled, visible, expanded, shape, onAction, onDismiss, activeComposer, updated);
        return Unit.INSTANCE;
    }
}
