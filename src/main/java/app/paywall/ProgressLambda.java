/*
 * Captures the arguments of Toaster.progressSlider, including a float value and a y9.d_2 range
 * kept in the field named content, and replays the call from invoke with its first argument as the
 * composer. changed is ORed with 1 before e_2.X, while defaults passes through unchanged.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.controls.Toaster;
import g9.z_2;
import kotlin.jvm.functions.Function0;

public final class ProgressLambda implements t9.d_2 {
    public final c0.m_2 modifier;
    public final float value;
    public final y9.d_2 content;
    public final Function0 onClick;
    public final t9.b_2 body;
    public final int changed;
    public final int defaults;

    public ProgressLambda(c0.m_2 modifier, float value, y9.d_2 range, Function0 onClick, t9.b_2 body, int i, int i2) {
        this.modifier = modifier;
        this.value = value;
        this.content = range;
        this.onClick = onClick;
        this.body = body;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int flags = e_2.X(this.changed | 1);
        Toaster.progressSlider(this.modifier, this.value, this.content, this.onClick, this.body, composer, flags, this.defaults);
        return z_2.a;
    }
}
