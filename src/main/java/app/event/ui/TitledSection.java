/*
 * Captures the arguments for PreferenceListComposables.Section and replays them whenever it is
 * invoked with a Composer, then returns Unit.
 */
package app.event.ui;

import composable.ComposableLambda;

import core.Unit;

import functional.Function2;

import insets.LayoutPadding;

import app.logging.PreferenceListComposables;

import runtime.ComposeKt;
import runtime.Composer;

public final class TitledSection implements Function2 {
   public final int $changed;
   public final LayoutPadding navState;
   public final int titleRes;
   public final String label;
   public final ComposableLambda style;
   public final int $changed1;

   /**
    * The two masks play different roles: changed seeds the recomputed changed mask, while changed1
    * is forwarded unchanged as the final argument.
    */
   public TitledSection(LayoutPadding navState, int titleRes, String label, ComposableLambda style, int changed, int changed1) {
      this.navState = navState;
      this.titleRes = titleRes;
      this.label = label;
      this.style = style;
      this.$changed1 = changed1;
      this.$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // OR-ing in 1 sets the low bit of the captured mask before it is converted; for example, a
      // captured 6 becomes 7.
      int changedFlags = ComposeKt.updateChangedFlags(this.$changed | 1);
      PreferenceListComposables.Section(this.navState, this.titleRes, this.label, this.style, (Composer)composer, changedFlags, this.$changed1);
      return Unit.INSTANCE;
   }
}
