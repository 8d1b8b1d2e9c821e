/*
 * Stores the arguments of MeasureUnitComposables.optionList so that invoke can make that call
 * later, with its first argument as the composer. It always passes e_2.X(1) rather than a captured
 * value, and the constructor's trailing int is not kept.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.units.MeasureUnitComposables;
import g9.z_2;
import java.util.List;
import t9.d_2;

public final class ListLambda implements d_2 {
    public final boolean enabled;
    public final boolean checked;
    public final List items;
    public final t9.b_2 content;

    public ListLambda(boolean z, boolean z2, List list, t9.b_2 content, int i) {
        this.enabled = z;
        this.checked = z2;
        this.items = list;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int flags = e_2.X(1);
        MeasureUnitComposables.optionList(this.enabled, this.checked, this.items, this.content, composer, flags);
        return z_2.a;
    }
}
