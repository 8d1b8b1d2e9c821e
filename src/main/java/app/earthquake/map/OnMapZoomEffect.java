/*
 * Effect carrying one zoom level. Equality uses Float.compare, so NaN equals NaN and 0.0f differs
 * from -0.0f, consistent with Float.hashCode.
 */
package app.earthquake.map;


public final class OnMapZoomEffect extends MapCommand {

    public final float zoomLevel;

    public OnMapZoomEffect(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnMapZoomEffect)) return false;
        OnMapZoomEffect o = (OnMapZoomEffect) other;
        return Float.compare(zoomLevel, o.zoomLevel) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(zoomLevel);
    }

    @Override
    public final String toString() {
        // A zoom level of 12.5 gives OnMapZoomEffect(zoomLevel=12.5).
        return new StringBuilder("OnMapZoomEffect(zoomLevel=").append(zoomLevel).append(')').toString();
    }
}
