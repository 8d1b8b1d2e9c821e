/*
 * Holds the arguments for EventListKt.EventList: an EarthquakeModel, a unit of measure, a content
 * lambda, four callbacks and a padding value. When invoked with a Composer, it passes them on in
 * that order and returns Unit.
 */
package app.event.ui;

import com.zaltelor.salvatore.core.model.UserPreferenceModel;

import core.Unit;

import earthquake.model.EarthquakeModel;

import functional.Function2;

import insets.LayoutPadding;

import kotlin.jvm.functions.Function0;

import runtime.ComposeKt;
import runtime.Composer;

public final class UserPreferenceScreen implements Function2 {
   public final int $changed;
   public final EarthquakeModel userPrefs;
   public final UserPreferenceModel.UnitOfMeasure unit;
   public final Function2 content;
   public final Function0 onUnitSelected;
   public final Function0 onSave;
   public final Function0 onCancel;
   public final Function0 onReset;
   public final LayoutPadding navState;

   /**
    * Only extraFlags is kept from the two trailing ints; it becomes $changed and is forwarded as
    * EventList's final argument.
    */
   public UserPreferenceScreen(EarthquakeModel userPrefs, UserPreferenceModel.UnitOfMeasure unit, Function2 content, Function0 onUnitSelected, Function0 onSave, Function0 onCancel, Function0 onReset, LayoutPadding navState, int flags, int extraFlags) {
      this.userPrefs = userPrefs;
      this.unit = unit;
      this.content = content;
      this.onUnitSelected = onUnitSelected;
      this.onSave = onSave;
      this.onCancel = onCancel;
      this.onReset = onReset;
      this.navState = navState;
      this.$changed = extraFlags;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The changed mask is derived from the fixed constant 385 on every call, not from any
      // captured field.
      int changedFlags = ComposeKt.updateChangedFlags(385);
      EventListKt.EventList(this.userPrefs, this.unit, this.content, this.onUnitSelected, this.onSave, this.onCancel, this.onReset, this.navState, (Composer)composer, changedFlags, this.$changed);
      return Unit.INSTANCE;
   }
}
