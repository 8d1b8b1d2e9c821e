/*
 * Continuation frame for MapViewModel.prepareEvents: it keeps the resume label, the saved
 * locations list and the last result. On resume it re-enters prepareEvents with itself, so the
 * state machine continues from the saved label.
 */
package app.earthquake.map;

import java.util.List;

import suspension.BaseContinuation;

public final class LocationsContinuation extends BaseContinuation {

    public int resumeLabel;
    public List locations;
    public final MapViewModel owner;
    public Object result;

    public LocationsContinuation(MapViewModel owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed frame for the suspend function's state machine
        resumeLabel |= 0x80000000;
        return MapViewModel.prepareEvents(owner, null, this);
    }
}
