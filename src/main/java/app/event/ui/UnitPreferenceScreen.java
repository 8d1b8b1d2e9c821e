/*
 * Holds the arguments for EventSectionKt.EventSection: a modifier, an EarthquakeModel, a unit of
 * measure and four callbacks. When invoked with a Composer, it calls that composable with them and
 * returns Unit.
 */
package app.event.ui;

import com.zaltelor.salvatore.core.model.UserPreferenceModel;

import core.Unit;

import earthquake.model.EarthquakeModel;

import functional.Function2;

import kotlin.jvm.functions.Function0;

import modifier.Modifier2;

import runtime.ComposeKt;
import runtime.Composer;

public final class UnitPreferenceScreen implements Function2 {
   public final int $changed;
   public final Modifier2 theme;
   public final EarthquakeModel userPrefs;
   public final UserPreferenceModel.UnitOfMeasure unit;
   public final Function0 onUnitSelected;
   public final Function0 onSave;
   public final Function0 onCancel;
   public final Function0 onReset;

   /**
    * Of the two int arguments, only extraFlags is kept, as $changed, and it reaches EventSection
    * unchanged as the last argument.
    */
   public UnitPreferenceScreen(Modifier2 theme, EarthquakeModel userPrefs, UserPreferenceModel.UnitOfMeasure unit, Function0 onUnitSelected, Function0 onSave, Function0 onCancel, Function0 onReset, int flags, int extraFlags) {
      this.theme = theme;
      this.userPrefs = userPrefs;
      this.unit = unit;
      this.onUnitSelected = onUnitSelected;
      this.onSave = onSave;
      this.onCancel = onCancel;
      this.onReset = onReset;
      this.$changed = extraFlags;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The changed mask is rebuilt from the constant 1 on every call, independent of the captured
      // $changed.
      int changedFlags = ComposeKt.updateChangedFlags(1);
      EventSectionKt.EventSection(this.theme, this.userPrefs, this.unit, this.onUnitSelected, this.onSave, this.onCancel, this.onReset, (Composer)composer, changedFlags, this.$changed);
      return Unit.INSTANCE;
   }
}
