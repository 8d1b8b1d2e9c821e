/*
 * Captures every argument of MapUtils.LabelChip so that invoke can repeat the call later, with its
 * first argument as the composer. changed is ORed with 1 and passed through e_2.X, while defaults
 * goes through unchanged, and the second invoke argument is ignored.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.map.util.MapUtils;
import g9.z_2;
import kotlin.jvm.functions.Function0;
import t9.d_2;

public final class ButtonLambda implements d_2 {
    public final c0.m_2 modifier;
    public final String text;
    public final boolean enabled;
    public final Integer iconRes;
    public final j0.u_2 textStyle;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public ButtonLambda(c0.m_2 modifier, String str, boolean z, Integer num, j0.u_2 color, Function0 function0, int i, int i2) {
        this.modifier = modifier;
        this.text = str;
        this.enabled = z;
        this.iconRes = num;
        this.textStyle = color;
        this.onClick = function0;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        // For example, changed 6 becomes 7 before it reaches e_2.X.
        int flags = e_2.X(this.changed | 1);
        MapUtils.LabelChip(this.modifier, this.text, this.enabled, this.iconRes, this.textStyle, this.onClick, composer, flags, this.defaults);
        return z_2.a;
    }
}
