/*
 * Holds the arguments for one of two composable calls and replays that call when invoked with a
 * composer. The constructor used fixes the variant. The AppComposables constructor stores 0, which
 * later draws an app image. The x.J constructor stores 1, which later shows a measure unit through
 * MeasureUnitComposables.
 */
package app.paywall;

import Q.Composer;
import app.measure.MeasureUnitComposables;
import g9.Unit;
import t9.Function2;

public final class ScreenLambda implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final String label;

    /**
     * The flags argument is not stored, and invoke uses fixed flag values instead.
     */
    public ScreenLambda(AppComposables first, c0.m_2 second, p0.e_2 third, j0.u_2 fourth, String label, int flags) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.label = label;
    }

    public ScreenLambda(x.J first, a2.H second, String label, String third, Function2 fourth, int flags) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.label = label;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (variant) {
            case 0: {
                AppComposables composables = (AppComposables) first;
                c0.m_2 modifier = (c0.m_2) second;
                p0.e_2 icon = (p0.e_2) third;
                j0.u_2 color = (j0.u_2) fourth;
                // The fixed value 24577 is used here whatever flags were passed at construction.
                int updatedFlags = Q.e_2.updateChangedFlags(24577);
                composables.drawAppImage(modifier, icon, color, label, (Composer) composer, updatedFlags);
                break;
            }
            default: {
                x.J padding = (x.J) first;
                a2.H device = (a2.H) second;
                // third holds the second String from the constructor and is passed after label,
                // keeping the constructor's argument order.
                String description = (String) third;
                Function2 callback = (Function2) fourth;
                int updatedFlags = Q.e_2.updateChangedFlags(1);
                MeasureUnitComposables.showMeasureUnit(padding, device, label, description, callback, (Composer) composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
