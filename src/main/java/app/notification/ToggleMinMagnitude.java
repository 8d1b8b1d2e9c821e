/*
 * Immutable event holding one switch state, sent by MagnitudeToggleHandler for any kind other than
 * 0.
 */
package app.notification;


public final class ToggleMinMagnitude extends SettingsEvent {
    public final boolean value;

    public ToggleMinMagnitude(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleMinMagnitude)) {
            return false;
        }
        // With a single boolean field there are only two distinct events, and equality compares
        // just that field.
        return this.value == ((ToggleMinMagnitude) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleMinMagnitude(value=").append(this.value).append(')').toString();
    }
}
