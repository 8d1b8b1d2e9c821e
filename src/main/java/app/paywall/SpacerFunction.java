/*
 * Replays a call from Spaces for a fixed dp: classId 0 calls verticalSpace, and any other value
 * calls horizontalSpace. Each call uses the first invoke argument as the composer and passes
 * changed, ORed with 1, through e_2.X. The second argument is ignored, and both branches return
 * z_2.a.
 */
package app.paywall;

import Q.e_2;
import Q.q_2;
import app.ui.util.Spaces;
import g9.z_2;
import t9.d_2;

public final class SpacerFunction implements d_2 {
    public final int classId;
    public final float dp;
    public final int changed;

    /**
     * The constructor's parameter order (dp, changed, classId) differs from the field order, so
     * callers must pass classId last.
     */
    public SpacerFunction(float dp, int changed, int classId) {
        this.classId = classId;
        this.dp = dp;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = classId;
        q_2 composer = (q_2) obj;
        switch (i) {
            case 0: {
                int flags = e_2.X(this.changed | 1);
                Spaces.verticalSpace(this.dp, composer, flags);
                return z_2.a;
            }
            default: {
                int flags = e_2.X(this.changed | 1);
                Spaces.horizontalSpace(this.dp, composer, flags);
                return z_2.a;
            }
        }
    }
}
