package app.earthquake.map;


/**
 * Base type for actions the map screen handles, exposed as MapAction.
 */
public abstract class MapAction implements app.compose.MapAction {}
