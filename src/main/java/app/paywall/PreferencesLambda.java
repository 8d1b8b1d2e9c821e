/*
 * Captures the arguments of PreferenceListComposables.showPreferenceList and re-issues that call
 * each time it is invoked with a composer, returning Unit.
 */
package app.paywall;

import Q.Composer;
import app.logging.PreferenceListComposables;
import com.zaltelor.salvatore.core.model.UserPreferenceModel;
import g9.Unit;
import t9.Function1;
import t9.Function2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PreferencesLambda implements Function2 {
    public final c0.m_2 context;
    public final List items;
    public final UserPreferenceModel preferences;
    public final boolean enabled;
    public final Function0 onChanged;
    public final Function1 callback;
    public final int flags;

    public PreferencesLambda(c0.m_2 context, List items, UserPreferenceModel preferences, boolean enabled, Function0 onChanged, Function1 callback, int flags) {
        this.context = context;
        this.items = items;
        this.preferences = preferences;
        this.enabled = enabled;
        this.onChanged = onChanged;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The changedFlags argument is ignored. Instead, the flags captured at construction, with
        // bit 1 set, go through Q.e_2.updateChangedFlags, so every invocation passes the same
        // value.
        int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
        PreferenceListComposables.showPreferenceList(context, items, preferences, enabled, onChanged, callback, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
