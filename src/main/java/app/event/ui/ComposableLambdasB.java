/*
 * Holds six shared ComposableLambda instances, each pairing a fixed integer key with a ContentSlot
 * body: two uppercase button labels and four list-item variants, two with text and two with only
 * an icon. All six are created once at class load with false as the third argument, so every
 * composition that uses them gets the same objects.
 */
package app.event.ui;

import composable.ComposableLambda;

public abstract class ComposableLambdasB {
   public static final ComposableLambda lambda$n6755126 = new ComposableLambda(-6755126, ContentSlot.ELEVATED_BUTTON_UPPERCASE_LABEL, false);
   public static final ComposableLambda lambda$1716634875 = new ComposableLambda(1716634875, ContentSlot.OUTLINED_BUTTON_UPPERCASE_LABEL, false);
   public static final ComposableLambda lambda$716424525 = new ComposableLambda(716424525, ContentSlot.LIST_ITEM_WITH_TEXT, false);
   public static final ComposableLambda lambda$n401755988 = new ComposableLambda(-401755988, ContentSlot.LIST_ITEM_ICON_ONLY, false);
   public static final ComposableLambda lambda$n2006090122 = new ComposableLambda(-2006090122, ContentSlot.LIST_ITEM_WITH_TEXT_ALT, false);
   public static final ComposableLambda lambda$1459228181 = new ComposableLambda(1459228181, ContentSlot.LIST_ITEM_ICON_ONLY_ALT, false);
}
