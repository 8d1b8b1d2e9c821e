/*
 * Two ComposableBlock constants wrap the two IconContentLambda variants, each with its own key and
 * a false flag.
 */
package app.ui2;

import composables.ComposableBlock;

public abstract class IconComposables {
    public static final ComposableBlock ICON_PRIMARY = new ComposableBlock(1227220372, IconContentLambda.ICON_NORMAL, false);
    public static final ComposableBlock ICON_SECONDARY = new ComposableBlock(1017788346, IconContentLambda.ICON_ALTERNATE, false);
}
