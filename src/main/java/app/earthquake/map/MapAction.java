package app.earthquake.map;

import app.compose.UiAction;

/**
 * Base type for actions the map screen handles, exposed as UiAction.
 */
public abstract class MapAction implements UiAction {}
