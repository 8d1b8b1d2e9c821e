/*
 * Immutable event that pairs the requested switch state with whether notification and location
 * permissions were granted. ToggleEventFactory fills both permission flags from live checks when
 * it builds one. Equality and hashing use all three fields in the same order.
 */
package app.notification;


public final class ToggleDogWhistleAlert extends SettingsEvent {
    public final boolean isLocationPermissionGrant;
    public final boolean isNotificationPermissionGrant;
    public final boolean value;

    public ToggleDogWhistleAlert(boolean value, boolean isNotificationPermissionGrant, boolean isLocationPermissionGrant) {
        this.value = value;
        this.isNotificationPermissionGrant = isNotificationPermissionGrant;
        this.isLocationPermissionGrant = isLocationPermissionGrant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleDogWhistleAlert)) {
            return false;
        }
        ToggleDogWhistleAlert toggleDogWhistleAlert = (ToggleDogWhistleAlert) obj;
        // The events are unequal if any one of the three flags differs.
        if (this.value != toggleDogWhistleAlert.value || this.isNotificationPermissionGrant != toggleDogWhistleAlert.isNotificationPermissionGrant || this.isLocationPermissionGrant != toggleDogWhistleAlert.isLocationPermissionGrant) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines value, notification flag and location flag with the standard factor of 31,
        // using 1231 for true and 1237 for false. For example, true, false, true gives
        // (1231*31+1237)*31+1231 = 1222569.
        int combined = (Boolean.hashCode(this.value) * 31 + Boolean.hashCode(this.isNotificationPermissionGrant)) * 31;
        return Boolean.hashCode(this.isLocationPermissionGrant) + combined;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleDogWhistleAlert(value=").append(this.value)
                .append(", isNotificationPermissionGrant=").append(this.isNotificationPermissionGrant).append(", isLocationPermissionGrant=").append(this.isLocationPermissionGrant).append(')').toString();
    }
}
