/*
 * Holds the arguments for one of two AppComposables icon calls and replays that call whenever it
 * is invoked with a composer, so the same drawing can be re-run later with unchanged inputs. The
 * variant field picks the call: 0 draws a resource icon with label cast to a String description,
 * and any other value draws an icon with label cast to Y.a_2 content.
 */
package app.paywall;

import Q.Composer;
import g9.Unit;
import t9.Function2;

public final class ContentLambda implements Function2 {
    public final int variant;
    public final Object owner;
    public final c0.m_2 context;
    public final int index;
    public final j0.u_2 settings;
    public final Object label;
    public final int flags;
    public final int mask;

    public ContentLambda(Object owner, c0.m_2 context, int index, j0.u_2 settings, Object label, int flags, int mask, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.context = context;
        this.index = index;
        this.settings = settings;
        this.label = label;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (variant) {
            case 0: {
                AppComposables composables = (AppComposables) owner;
                String description = (String) label;
                // The stored flags get bit 1 forced on before going through
                // Q.e_2.updateChangedFlags; the changedFlags argument given to invoke is ignored
                // in both branches.
                int updatedFlags = Q.e_2.updateChangedFlags(flags | 1);
                composables.drawResourceIcon(context, index, settings, description, (Composer) composer, updatedFlags, mask);
                break;
            }
            default: {
                AppComposables composables = (AppComposables) owner;
                Y.a_2 iconContent = (Y.a_2) label;
                int updatedFlags = Q.e_2.updateChangedFlags(flags | 1);
                composables.drawIconWithContent(context, index, settings, iconContent, (Composer) composer, updatedFlags, mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
