/*
 * Shares a single default-constructed TextStyleSpec as emptyState.
 */
package app.tellus.layout;

import text.TextStyleSpec;

public abstract class DefaultState {
   public static final TextStyleSpec emptyState = new TextStyleSpec();
}
