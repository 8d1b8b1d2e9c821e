/*
 * Restart lambda that calls MapScreen.MapContent again with the arguments captured at
 * construction: context, map controller, camera state, view model, both booleans, UI state, item
 * list, padding and click callback. It only checks that the incoming change flags are an Integer.
 * The stored flags, with their lowest bit set, are passed through ChangedFlags.update instead.
 */
package app.ui2;

import app.earthquake.map.MapUiState;
import app.earthquake.map.MapViewModel;

import android.content.Context;

import base.UnitValue;

import camera.CameraState;

import composer.ChangedFlags;
import composer.UiComposer;

import functions.Lambda2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import layout.LayoutPadding;

import maps.MapController;

public final class IconButtonContent implements Lambda2 {
    public final boolean enabled;

    public final int flags;

    public final List items;

    public final LayoutPadding navigator;

    public final Function0 onClick;

    public final boolean selected;

    public final MapViewModel viewState;

    public final CameraState iconSource;

    public final Context context;

    public final MapUiState tint;

    public final MapController theme;

    /**
     * The constructor's parameter order matches MapContent's order, not the field order; keep the
     * two in step when adding arguments.
     */
    public IconButtonContent(Context context, MapController theme, CameraState iconSource, MapViewModel viewState, boolean enabled, MapUiState tint, List items, boolean selected, LayoutPadding navigator, Function0 onClick, int flags) {
        this.context = context;
        this.theme = theme;
        this.iconSource = iconSource;
        this.viewState = viewState;
        this.enabled = enabled;
        this.tint = tint;
        this.items = items;
        this.selected = selected;
        this.navigator = navigator;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        UiComposer composer = (UiComposer) composerObject;
        ((Integer) flagsObject).getClass();
        MapScreen.MapContent(this.context, this.theme, this.iconSource, this.viewState, this.enabled, this.tint, this.items, this.selected, this.navigator, this.onClick, composer, ChangedFlags.update(this.flags | 1));
        return UnitValue.INSTANCE;
    }
}
