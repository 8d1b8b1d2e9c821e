/*
 * Immutable tap event compared by its single flag. For example, new OnGPSRefreshTap(false) equals
 * another built with false, and toString prints
 * OnGPSRefreshTap(hasLocationPermissionGranted=false).
 */
package app.dashboard;


/**
 * Event for a tap that refreshes the GPS position.
 *
 * <p>hasLocationPermissionGranted tells whether the location permission is granted.
 */
public final class OnGPSRefreshTap extends DashboardEvent {
    public final boolean hasLocationPermissionGranted;

    public OnGPSRefreshTap(boolean hasLocationPermissionGranted) {
        this.hasLocationPermissionGranted = hasLocationPermissionGranted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so only this exact type can match.
        if (!(o instanceof OnGPSRefreshTap)) return false;
        OnGPSRefreshTap other = (OnGPSRefreshTap) o;
        return this.hasLocationPermissionGranted == other.hasLocationPermissionGranted;
    }

    @Override
    public final int hashCode() {
        // Hashes the same flag that equals compares, so equal taps hash alike.
        return Boolean.hashCode(this.hasLocationPermissionGranted);
    }

    @Override
    public final String toString() {
        return new StringBuilder("OnGPSRefreshTap(hasLocationPermissionGranted=").append(this.hasLocationPermissionGranted).append(')').toString();
    }
}
