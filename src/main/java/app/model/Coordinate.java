/*
 * Latitude and longitude pair whose serialized form is handled by CoordinateSerializer, reached
 * through the ItemCompanion in Companion. The two-argument constructor builds a value directly.
 * The mask constructor rejects input lacking either field, throwing MissingFieldException with the
 * descriptor's serial name. Equality and hashing both follow Double.compare semantics, so NaN
 * equals NaN and 0.0 differs from -0.0.
 */
package app.model;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.Serializable;

@Serializable(with = CoordinateSerializer.class)
public final class Coordinate {

    public static final ItemCompanion Companion = new ItemCompanion();
    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Coordinate(int seen, double latitude, double longitude) {
        // both fields are required: bits 0 and 1 of the seen mask must be set
        if (3 != (seen & 3)) {
            throw new MissingFieldException((seen & 1) == 0 ? "latitude" : "longitude",
                    CoordinateSerializer.INSTANCE.getDescriptor().getSerialName());
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Coordinate)) return false;
        Coordinate o = (Coordinate) other;
        if (Double.compare(latitude, o.latitude) != 0) return false;
        return Double.compare(longitude, o.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the latitude hash plus the longitude hash.
        int result = Double.hashCode(latitude);
        result = 31 * result + Double.hashCode(longitude);
        return result;
    }

    @Override
    public final String toString() {
        return "Coordinate(latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
