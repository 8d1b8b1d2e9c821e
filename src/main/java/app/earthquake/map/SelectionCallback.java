/*
 * No-argument callback that sends one fixed event, chosen by kind, to the map view model's
 * handleEvent each time it is invoked, and then returns Unit. Kinds 0 to 5 map to OpenSettings,
 * ShowLegend, ActionCallback, PaywallEffect, ToggleSheet and RetryLoad.
 */
package app.earthquake.map;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SelectionCallback implements Function0 {

    public final int kind;
    public final MapViewModel owner;

    public SelectionCallback(MapViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                owner.handleEvent(OpenSettings.INSTANCE);
                break;
            case 1:
                owner.handleEvent(ShowLegend.INSTANCE);
                break;
            case 2:
                owner.handleEvent(ActionCallback.INSTANCE);
                break;
            case 3:
                owner.handleEvent(PaywallEffect.INSTANCE);
                break;
            case 4:
                owner.handleEvent(ToggleSheet.INSTANCE);
                break;
            case 5:
                owner.handleEvent(RetryLoad.INSTANCE);
                break;
            // Kind 4 and any value outside 0–5 both send ToggleSheet; e.g. kind 7 or -1 sends
            // ToggleSheet.
            default:
                owner.handleEvent(ToggleSheet.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
