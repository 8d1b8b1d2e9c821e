/*
 * Stores a WeatherModel, a count, content and flags for ComposeUtils.ItemCard, and invoke replays
 * that call with its first argument as the composer. flags is ORed with 1 before going through
 * e_2.X, and the second invoke argument is ignored.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.tellus.ui.ComposeUtils;
import weather.model.WeatherModel;
import g9.z_2;
import t9.d_2;

public final class ModifierLambda implements d_2 {
    /**
     * Holds the WeatherModel passed as the first argument to ItemCard.
     */
    public final WeatherModel modifier;
    public final int count;
    public final t9.b_2 content;
    public final int flags;

    public ModifierLambda(WeatherModel weatherModel, int i, t9.b_2 content, int i2) {
        this.modifier = weatherModel;
        this.count = i;
        this.content = content;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int updatedFlags = e_2.X(this.flags | 1);
        ComposeUtils.ItemCard(this.modifier, this.count, this.content, composer, updatedFlags);
        return z_2.a;
    }
}
