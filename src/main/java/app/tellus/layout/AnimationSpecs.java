/*
 * Picks how a size value moves between sheet interaction states and runs that move as a suspending
 * step. animateSize chooses one of three static tweens from the target state, or from the previous
 * state when there is no target, and animates the value to the given height. When no tween
 * applies, it snaps to the height instead.
 */
package app.tellus.layout;

import animation.AnimatedValue;
import animation.CubicBezier;
import animation.Easings;
import animation.Tween;

import continuations.BaseContinuation;

import core.Unit;

import density.DpValue;

import intrinsics.CoroutineSingletons;

import sheet.DraggedState;
import sheet.FocusedState;
import sheet.HoveredState;
import sheet.PressedState;
import sheet.SheetContentState;

public abstract class AnimationSpecs {
   public static final Tween shortLinearSpec;
   public static final Tween longEaseSpec;
   public static final Tween shortEaseSpec;

   static {
      // One curve is shared by both eased specs, while the short linear spec uses Easings.LINEAR;
      // the durations are 120 or 150.
      CubicBezier easing = new CubicBezier(0.4F, 0.0F, 0.6F, 1.0F);
      shortLinearSpec = new Tween(120, Easings.LINEAR, 2);
      longEaseSpec = new Tween(150, easing, 2);
      shortEaseSpec = new Tween(120, easing, 2);
   }

   public static final Object animateSize(AnimatedValue animatable, float height, SheetContentState from, SheetContentState to, BaseContinuation continuation) {
      Tween spec;
      // The target state decides the spec first; the previous state is only used when there is no target.
      if (to != null) {
         // A hovered, focused, pressed or dragged target gets the 120 linear spec; any other
         // non-null target snaps without looking at from.
         if (!(to instanceof HoveredState) && !(to instanceof FocusedState) && !(to instanceof PressedState) && !(to instanceof DraggedState)) {
            spec = null;
         } else {
            spec = shortLinearSpec;
         }
      } else if (from != null) {
         // With no target, leaving hover, focus or drag uses the 150 eased spec and leaving a
         // press uses the 120 eased spec. For example, from=PressedState with to=null picks
         // shortEaseSpec.
         if (!(from instanceof HoveredState) && !(from instanceof FocusedState)) {
            if (from instanceof PressedState) {
               spec = shortEaseSpec;
            } else if (from instanceof DraggedState) {
               spec = longEaseSpec;
            } else {
               spec = null;
            }
         } else {
            spec = longEaseSpec;
         }
      } else {
         // Both states null: snap straight to the height.
         spec = null;
      }

      Object result;
      // A COROUTINE_SUSPENDED result is returned as-is so the caller's state machine can resume
      // later; any completed result is replaced by Unit.
      label46: {
         if (spec != null) {
            result = AnimatedValue.animateTo(animatable, new DpValue(height), spec, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               break label46;
            }
         } else {
            result = animatable.snapTo(new DpValue(height), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               break label46;
            }
         }

         return Unit.INSTANCE;
      }

      return result;
   }
}
