/*
 * Common UiEffect supertype for the map's command classes; it declares no members.
 */
package app.earthquake.map;

import app.compose.UiEffect;

public abstract class MapCommand implements UiEffect {}
