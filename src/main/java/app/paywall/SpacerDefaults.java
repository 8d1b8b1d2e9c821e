package app.paywall;

import app.ui.components.Spacers;
import app.ui.components.TextComponentsKt;

/**
 * These are shared instances: the theme's spacers of app.ui.components.
 */
public abstract class SpacerDefaults {

    public static final Spacers horizontal;

    public static final Spacers vertical;

    static {
        horizontal = TextComponentsKt.horizontalSpacer;
        vertical = TextComponentsKt.verticalSpacer;
    }
}
