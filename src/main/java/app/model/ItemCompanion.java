/*
 * Returns CoordinateSerializer.INSTANCE, typed as the KSerializer for Coordinate.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class ItemCompanion {

    public final KSerializer<Coordinate> serializer() {
        return CoordinateSerializer.INSTANCE;
    }
}
