/*
 * Immutable event carrying an integer setting value, compared and hashed by that value alone.
 */
package app.notification;


public final class MaxDistanceChangeFinished extends SettingsEvent {
    public final int value;

    public MaxDistanceChangeFinished(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaxDistanceChangeFinished)) {
            return false;
        }
        return this.value == ((MaxDistanceChangeFinished) obj).value;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so equal values hash alike.
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // For value 5 this yields OnMaxDistanceChangeFinished(value=5).
        return new StringBuilder("OnMaxDistanceChangeFinished(value=").append(this.value).append(')').toString();
    }
}
