/*
 * Immutable event carrying a double setting value, compared and hashed by that value alone.
 */
package app.notification;

public final class MinMagnitudeChangeFinished extends SettingsEvent {
    public final double value;

    public MinMagnitudeChangeFinished(double value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MinMagnitudeChangeFinished)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.value, ((MinMagnitudeChangeFinished) obj).value) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "OnMinMagnitudeChangeFinished(value=" + this.value + ")";
    }
}
