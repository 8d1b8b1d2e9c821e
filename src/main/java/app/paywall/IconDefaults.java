package app.paywall;

import Y.a_2;

/**
 * Built once in the static initializer, so every reader shares a single a_2 around
 * IconContent.INSTANCE.
 */
public abstract class IconDefaults {
    public static final a_2 iconContent;

    static {
        iconContent = new a_2(-2003160534, IconContent.INSTANCE, false);
    }
}
