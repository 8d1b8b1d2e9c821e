/*
 * Map action carrying one zoom level. Equality uses Float.compare, so NaN equals NaN and 0.0f
 * differs from -0.0f, consistent with Float.hashCode.
 */
package app.earthquake.map;


public final class SetMapZoom extends MapAction {

    public final float zoomLevel;

    public SetMapZoom(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetMapZoom)) return false;
        SetMapZoom o = (SetMapZoom) other;
        return Float.compare(zoomLevel, o.zoomLevel) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(zoomLevel);
    }

    @Override
    public final String toString() {
        // A zoom level of 12.5 gives SetMapZoom(zoomLevel=12.5).
        return new StringBuilder("SetMapZoom(zoomLevel=").append(zoomLevel).append(')').toString();
    }
}
