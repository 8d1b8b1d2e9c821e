/*
 * Holds two shared ComposableLambda instances with fixed keys for the alternate elevated-button
 * label and SOS slots.
 */
package app.event.ui;

import composable.ComposableLambda;

public abstract class ComposableLambdasC {
   public static final ComposableLambda lambda$n1433321829 = new ComposableLambda(-1433321829, ContentSlot.ELEVATED_BUTTON_LABEL_ALT, false);
   public static final ComposableLambda lambda$n1753398062 = new ComposableLambda(-1753398062, ContentSlot.ELEVATED_BUTTON_SOS_ALT, false);
}
