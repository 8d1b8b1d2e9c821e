/*
 * Immutable event holding one switch state, sent by MagnitudeToggleHandler when its kind is 0.
 */
package app.notification;


public final class ToggleMaxDistance extends SettingsEvent {
    public final boolean value;

    public ToggleMaxDistance(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleMaxDistance)) {
            return false;
        }
        return this.value == ((ToggleMaxDistance) obj).value;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible events hash
        // differently.
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleMaxDistance(value=").append(this.value).append(')').toString();
    }
}
