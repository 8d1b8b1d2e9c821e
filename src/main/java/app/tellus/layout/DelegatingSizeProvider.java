/*
 * Implements SideInsets by forwarding each of the four side queries to another SideInsets held in
 * Compose mutable state. Every query reads getValue afresh, so putting a new provider into the
 * state redirects all four sides at once, and reads made during composition or layout are tracked
 * by that state.
 */
package app.tellus.layout;

import app.density.ConvertibleDensity;
import density.Direction;

import insets.SideInsets;

import runtime.ComposeDefaults;
import runtime.ComposeKt;
import runtime.MutableValueState;

public final class DelegatingSizeProvider implements SideInsets {
   public final MutableValueState delegate;

   public DelegatingSizeProvider(SideInsets provider) {
      // structuralPolicy treats a new provider that is equal to the current one as no change, so
      // such a write does not invalidate readers.
      MutableValueState state = ComposeKt.mutableStateOf(provider, ComposeDefaults.structuralPolicy);
      this.delegate = state;
   }

   @Override
   public final int getTop(ConvertibleDensity density) {
      return ((SideInsets)this.delegate.getValue()).getTop(density);
   }

   @Override
   public final int getLeft(ConvertibleDensity density, Direction direction) {
      return ((SideInsets)this.delegate.getValue()).getLeft(density, direction);
   }

   @Override
   public final int getBottom(ConvertibleDensity density) {
      return ((SideInsets)this.delegate.getValue()).getBottom(density);
   }

   @Override
   public final int getRight(ConvertibleDensity density, Direction direction) {
      return ((SideInsets)this.delegate.getValue()).getRight(density, direction);
   }
}
