/*
 * Captures the arguments for EventDetailsCompact.showEventDetailsForUnit and re-issues that call
 * each time it is invoked with a composer, returning Unit.
 */
package app.paywall;

import Q.Composer;
import com.zaltelor.salvatore.core.model.UserPreferenceModel;
import earthquake.model.EarthquakeModel;
import g9.Unit;
import t9.Function2;

import kotlin.jvm.functions.Function0;

public final class UnitOfMeasureLambda implements Function2 {
    public final c0.m_2 context;
    public final EarthquakeModel settings;
    public final UserPreferenceModel.UnitOfMeasure unit;
    public final Function0 onDone;

    /**
     * The flags argument is dropped. invoke always passes the result of updateChangedFlags(1) and
     * ignores the changedFlags it receives.
     */
    public UnitOfMeasureLambda(c0.m_2 context, EarthquakeModel settings, UserPreferenceModel.UnitOfMeasure unit, Function0 onDone, int flags) {
        this.context = context;
        this.settings = settings;
        this.unit = unit;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int updatedFlags = Q.e_2.updateChangedFlags(1);
        EventDetailsCompact.showEventDetailsForUnit(context, settings, unit, onDone, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
