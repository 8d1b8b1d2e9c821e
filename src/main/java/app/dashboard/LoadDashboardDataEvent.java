/*
 * Immutable event with value equality on its single flag. For example, two instances built with
 * true are equal, share Boolean.hashCode(true), and print as
 * LoadDashboardDataEvent(hasLocationPermissionGranted=true).
 */
package app.dashboard;


/**
 * Event that asks the dashboard to load its data.
 *
 * <p>hasLocationPermissionGranted tells whether the location permission is granted.
 */
public final class LoadDashboardDataEvent extends DashboardEvent {
    public final boolean hasLocationPermissionGranted;

    public LoadDashboardDataEvent(boolean hasLocationPermissionGranted) {
        this.hasLocationPermissionGranted = hasLocationPermissionGranted;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so instanceof here matches only this exact type.
        if (!(o instanceof LoadDashboardDataEvent)) return false;
        LoadDashboardDataEvent other = (LoadDashboardDataEvent) o;
        return this.hasLocationPermissionGranted == other.hasLocationPermissionGranted;
    }

    @Override
    public final int hashCode() {
        // Hashes the same flag that equals compares, so equal events land in the same hash bucket.
        return Boolean.hashCode(this.hasLocationPermissionGranted);
    }

    @Override
    public final String toString() {
        return new StringBuilder("LoadDashboardDataEvent(hasLocationPermissionGranted=").append(this.hasLocationPermissionGranted).append(')').toString();
    }
}
