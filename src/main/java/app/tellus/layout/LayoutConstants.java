/*
 * Exposes the constant defaultValue, 0. Loading the class also runs EdgeValues.of with four zeros
 * and a layout helper with 48 for both dimensions.
 */
package app.tellus.layout;

import coroutines.EdgeValues;

import modifier.ModifierCompanion;

public abstract class LayoutConstants {
   public static final int defaultValue = 0;

   static {
      EdgeValues.of(0, 0, 0, 0);
      int size = 48;
      androidx.compose.foundation.layout.c_2.a(ModifierCompanion.Companion, (float)size, (float)size);
   }
}
