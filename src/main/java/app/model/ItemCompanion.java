package app.model;

import serialization.Serializer;

public final class ItemCompanion {

    /**
     * Exposed as Coordinate.Companion; supplies the serializer that builds coordinates.
     */
    public final Serializer serializer() {
        return CoordinateSerializer.INSTANCE;
    }
}
