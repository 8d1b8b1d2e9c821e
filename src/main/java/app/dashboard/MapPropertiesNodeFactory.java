/*
 * Builds a SettingsContentState from the current title, camera position state and padding held by
 * a SettingsState, plus three objects fixed at construction. Each invoke reads those three state
 * values afresh, so every call reflects their latest contents rather than the values at
 * construction time.
 */
package app.dashboard;

import app.density.ConvertibleDensity;
import density.DensityValue;
import kotlin.jvm.functions.Function0;
import layout.LayoutPadding;
import settings.CameraPositionState;
import settings.SettingsContentState;
import settings.SettingsState;
import ui.UiContext;

/**
 * LocationMarkerAction's default kind, moved out: maps-compose's factory of its internal
 * MapPropertiesNode(map, cameraPositionState, contentDescription, density, layoutDirection,
 * contentPadding) from its internal MapUpdaterState (here SettingsState with title, camera
 * position state and padding).
 */
public final class MapPropertiesNodeFactory implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The arguments must arrive in this order: the SettingsState, then the UiContext,
     * ConvertibleDensity and DensityValue; invoke casts each field to that type, and a mismatch
     * throws ClassCastException.
     */
    public MapPropertiesNodeFactory(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        // Any kind value lands in the default branch, so kind does not change the result.
        switch (this.kind) {
            default: {
                SettingsState settingsState = (SettingsState) this.first;
                String title = (String) settingsState.title.getValue();
                CameraPositionState cameraPositionState = (CameraPositionState) settingsState.cameraPositionState.getValue();
                LayoutPadding padding = (LayoutPadding) settingsState.padding.getValue();
                return new SettingsContentState((UiContext) this.second, cameraPositionState, title, (ConvertibleDensity) this.third, (DensityValue) this.fourth, padding);
            }
        }
    }
}
