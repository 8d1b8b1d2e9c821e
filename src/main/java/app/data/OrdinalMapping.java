/*
 * Builds, once at class load, an int table that maps positions to codes starting at 1. Positions
 * 0, 1, 7 and 8 map to their index plus one, positions 2 through 5 map to their index plus two,
 * and position 6 maps to 3. Any slot that is not written stays 0.
 */
package app.data;

import animation.Ordinals;

public abstract class OrdinalMapping {
   public static final int[] ordinalMap;

   static {
      // The table length comes from Ordinals.range(9), and all nine writes below assume at least
      // nine slots.
      int[] info = new int[Ordinals.range(9).length];

      // Each write sits in its own try, so a NoSuchFieldError caught at one step does not skip the
      // steps after it.
      try {
         info[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[6] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[2] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[3] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[4] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[5] = 7;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[7] = 8;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         info[8] = 9;
      } catch (NoSuchFieldError ignored) {
      }

      // The static field is set only after every slot has been written, so readers see the
      // finished table.
      ordinalMap = info;
   }
}
