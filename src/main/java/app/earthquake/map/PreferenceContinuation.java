/*
 * Continuation frame for MapViewModel.applyLocationToModel: it keeps the resume label, saved
 * preferences and the last result. On resume it re-enters applyLocationToModel with itself, so
 * execution continues from the saved label.
 */
package app.earthquake.map;

import com.zaltelor.salvatore.core.model.UserPreferenceModel;

import suspension.BaseContinuation;

public final class PreferenceContinuation extends BaseContinuation {

    public int resumeLabel;
    public final MapViewModel owner;
    public Object result;
    public UserPreferenceModel preferences;

    public PreferenceContinuation(MapViewModel owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed frame for the suspend function's state machine
        resumeLabel |= 0x80000000;
        return MapViewModel.applyLocationToModel(owner, null, null, this);
    }
}
