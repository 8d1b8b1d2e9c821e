/*
 * Provides a shared Diagnostics created with 23, plus a volatile array of pools that starts out
 * empty.
 */
package app.pool2;

import diagnostics.Diagnostics;

import java.util.ArrayList;

public abstract class SharedPools {
   public static final Diagnostics defaultPool = new Diagnostics(23);
   public static volatile Diagnostics[] pools;

   static {
      new ArrayList<>();
      pools = new Diagnostics[0];
   }
}
