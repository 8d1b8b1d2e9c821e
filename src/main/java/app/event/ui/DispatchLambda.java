/*
 * Defers a composable call until a Composer is supplied. The constructor captures padding, three
 * strings and a click callback, and invoke forwards these same five values to CommonKt.MessageCard
 * or to q0_2.G, depending on the stored dispatcher id. Both branches derive the changed mask from
 * the constant 1 and return Unit.
 */
package app.event.ui;

import com.google.android.gms.internal.play_billing.q0_2;

import common.CommonKt;

import core.Unit;

import functional.Function2;

import insets.LayoutPadding;

import kotlin.jvm.functions.Function0;

import runtime.ComposeKt;
import runtime.Composer;

public final class DispatchLambda implements Function2 {
   public final int $dispatcher;
   public final LayoutPadding navState;
   public final String arg1;
   public final String arg2;
   public final String prompt;
   public final Function0 onClick;

   public DispatchLambda(LayoutPadding navState, String arg1, String arg2, String prompt, Function0 onClick, int flags, int dispatcher) {
      this.$dispatcher = dispatcher;
      this.navState = navState;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.prompt = prompt;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      int changedFlags;
      // One class serves two call sites; the dispatcher id picks the composable to render.
      switch (this.$dispatcher) {
         // Only id 0 selects MessageCard; every other id, including negative ones, falls through
         // to the default branch.
         case 0:
            changedFlags = ComposeKt.updateChangedFlags(1);
            // The composer argument is cast to Composer, so passing any other type fails here with
            // a ClassCastException.
            CommonKt.MessageCard(this.navState, this.arg1, this.arg2, this.prompt, this.onClick, (Composer)composer, changedFlags);
            break;
         default:
            changedFlags = ComposeKt.updateChangedFlags(1);
            q0_2.G(this.navState, this.arg1, this.arg2, this.prompt, this.onClick, (Composer)composer, changedFlags);
      }

      return Unit.INSTANCE;
   }
}
