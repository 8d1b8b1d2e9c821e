/*
 * Holds a target, a content value and a boolean, and its invoke picks one of four composable calls
 * by classId, using the first argument as the composer. Target and content are stored as Object
 * and cast inside each case, so the stored types must match what that classId case expects. The
 * constructors at the bottom fix classId at 2 or 1, while the first constructor takes classId from
 * its last argument. Every case ignores the second invoke argument and returns z_2.a.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.units.MeasureUnitComposables;
import com.zaltelor.salvatore.tellus.MainActivity;
import g9.z_2;
import kotlin.jvm.functions.Function0;
import t9.d_2;
import app.style.ThemeConfig;
import app.theme.ThemeKt;

public final class ActionLambda implements d_2 {
    public final int classId;
    public final Object target;
    public final Object content;
    public final boolean flag;

    /**
     * classId comes from i2, and i is not stored; callback goes into content.
     */
    public ActionLambda(Object obj, boolean z, g9.e_2 callback, int i, int i2) {
        this.classId = i2;
        this.target = obj;
        this.flag = z;
        this.content = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = classId;
        z_2 unit = z_2.a;
        Object contentValue = this.content;
        boolean z = this.flag;
        Object targetValue = this.target;
        // Any classId other than 0, 1 or 2 takes the default case, which casts target to
        // MainActivity and content to Function0.
        switch (i) {
            case 0: {
                c0.m_2 modifier = (c0.m_2) targetValue;
                t9.b_2 body = (t9.b_2) contentValue;
                q_2 composer = (q_2) obj;
                h9.l_2.e(modifier, z, body, composer, e_2.X(1));
                return unit;
            }
            case 1: {
                ThemeConfig settings = (ThemeConfig) targetValue;
                Y.a_2 body = (Y.a_2) contentValue;
                q_2 composer = (q_2) obj;
                // Only case 1 passes 24577 to e_2.X; the other cases pass 1.
                ThemeKt.AppTheme(z, settings, body, composer, e_2.X(24577));
                return unit;
            }
            case 2: {
                c0.m_2 modifier = (c0.m_2) targetValue;
                String text = (String) contentValue;
                q_2 composer = (q_2) obj;
                MeasureUnitComposables.titleRow(modifier, text, z, composer, e_2.X(1));
                return unit;
            }
            default: {
                MainActivity activity = (MainActivity) targetValue;
                Function0 function = (Function0) contentValue;
                q_2 composer = (q_2) obj;
                activity.promptContent(z, function, composer, e_2.X(1));
                return unit;
            }
        }
    }

    /**
     * Fixes classId 2, the titleRow case; the trailing int is not stored.
     */
    public ActionLambda(c0.m_2 modifier, String str, boolean z, int i) {
        this.classId = 2;
        this.target = modifier;
        this.content = str;
        this.flag = z;
    }

    /**
     * Fixes classId 1, the AppTheme case.
     */
    public ActionLambda(boolean z, ThemeConfig settings, Y.a_2 body, int i) {
        this.classId = 1;
        this.flag = z;
        this.target = settings;
        this.content = body;
    }
}
