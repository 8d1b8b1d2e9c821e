/*
 * Holds one shared a_2, built once at class load around ArrowIconLambda.INSTANCE.
 */
package app.paywall;

import Y.a_2;

public abstract class ContentDefaults {
    public static final a_2 defaultContent;

    static {
        defaultContent = new a_2(940684855, ArrowIconLambda.INSTANCE, false);
    }
}
