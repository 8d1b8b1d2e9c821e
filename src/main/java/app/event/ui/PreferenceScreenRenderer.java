/*
 * Captures a padding value, four strings and two callbacks so that invoke can later render
 * MapUtils.ConfirmationDialog with them inside the Composer it receives. Each call returns Unit.
 */
package app.event.ui;

import core.Unit;

import functional.Function2;

import insets.LayoutPadding;

import kotlin.jvm.functions.Function0;

import app.map.util.MapUtils;

import runtime.ComposeKt;
import runtime.Composer;

public final class PreferenceScreenRenderer implements Function2 {
   public final LayoutPadding colors;
   public final String hint;
   public final String label;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final String subtitle;
   public final String title;

   /**
    * The constructor takes title, subtitle, label and hint in the same order that invoke forwards
    * them, so swapping two arguments here silently swaps them in the dialog.
    */
   public PreferenceScreenRenderer(LayoutPadding colors, String title, String subtitle, String label, String hint, Function0 onClick, Function0 onLongClick, int flags) {
      this.colors = colors;
      this.title = title;
      this.subtitle = subtitle;
      this.label = label;
      this.hint = hint;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The mask is built from the constant 7 rather than from a captured value, so every
      // invocation reports the same changed bits.
      int changedFlags = ComposeKt.updateChangedFlags(7);
      MapUtils.ConfirmationDialog(this.colors, this.title, this.subtitle, this.label, this.hint, this.onClick, this.onLongClick, (Composer)composer, changedFlags);
      return Unit.INSTANCE;
   }
}
