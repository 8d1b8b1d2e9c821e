/*
 * Holds two shared ComposableLambda instances with fixed integer keys, whose bodies are the
 * elevated-button label and SOS content slots.
 */
package app.event.ui;

import composable.ComposableLambda;

public abstract class ComposableLambdasA {
   public static final ComposableLambda lambda$1372616065 = new ComposableLambda(1372616065, ContentSlot.ELEVATED_BUTTON_LABEL, false);
   public static final ComposableLambda lambda$1052539832 = new ComposableLambda(1052539832, ContentSlot.ELEVATED_BUTTON_SOS, false);
}
