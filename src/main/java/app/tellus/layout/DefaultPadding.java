/*
 * Builds one shared Modifier2 at class load. The companion modifier is combined with MeasureBlock
 * and wrapped in semantics with true and SemanticsBlock, and that result is passed with spacing
 * 10, 0 and 2 to a layout helper to produce paddingModifier.
 */
package app.tellus.layout;

import modifier.Modifier2;
import modifier.ModifierCompanion;

import semantics.SemanticsModifiers;

public abstract class DefaultPadding {
   public static final float spacing = 10.0F;
   public static final Modifier2 paddingModifier;

   static {
      Modifier2 semanticsModifier = SemanticsModifiers.semantics(androidx.compose.ui.layout.a_2.b(ModifierCompanion.Companion, MeasureBlock.INSTANCE), true, SemanticsBlock.INSTANCE);
      paddingModifier = androidx.compose.foundation.layout.a_2.h(semanticsModifier, spacing, 0.0F, 2);
   }
}
