/*
 * Holds the two icon lambdas as ComposableBlock constants, wrapping IconRenderer.ROUND and SHARE
 * with fixed keys.
 */
package app.earthquake.map;

import composables.ComposableBlock;

public abstract class MapIcons {

    public static final ComposableBlock ROUND_ICON = new ComposableBlock(-83989358, IconRenderer.ROUND, false);
    public static final ComposableBlock SHARE_ICON = new ComposableBlock(-876993861, IconRenderer.SHARE, false);
}
