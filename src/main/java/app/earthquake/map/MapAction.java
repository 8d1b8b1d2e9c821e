package app.earthquake.map;


/**
 * Base type for actions the map screen handles, exposed as MapAction.
 */
public abstract class MapAction implements app.compose.MapAction {

    // The four field-less map effects, by name (ZoomCommand's four instances).
    public static final ZoomCommand ShowSheet = ZoomCommand.ZOOM_IN;
    public static final ZoomCommand HideSheet = ZoomCommand.ZOOM_OUT;
    public static final ZoomCommand NavigateBack = ZoomCommand.ZOOM_RESET;
    public static final ZoomCommand EnableLocationFeatures = ZoomCommand.ZOOM_FIT;
}
