/*
 * Four stateless ZoomCommand constants; without an equals override, each equals only itself.
 */
package app.earthquake.map;

public final class ZoomCommand extends MapCommand {

    public static final ZoomCommand ZOOM_IN = new ZoomCommand();
    public static final ZoomCommand ZOOM_OUT = new ZoomCommand();
    public static final ZoomCommand ZOOM_RESET = new ZoomCommand();
    public static final ZoomCommand ZOOM_FIT = new ZoomCommand();
}
