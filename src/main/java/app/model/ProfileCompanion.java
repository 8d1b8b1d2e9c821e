/*
 * Returns CountrySerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class ProfileCompanion {

    public final Serializer serializer() {
        return CountrySerializer.INSTANCE;
    }
}
