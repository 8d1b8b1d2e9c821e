/*
 * Holds one shared a_2, built once at class load around LazyItemsLambda.INSTANCE.
 */
package app.paywall;

import Y.a_2;

public abstract class LayoutDefaults {
    public static final a_2 layoutContent;

    static {
        layoutContent = new a_2(-1991059388, LazyItemsLambda.INSTANCE, false);
    }
}
