/*
 * Returns MapPreferenceSerializer.INSTANCE as a Serializer; the companion itself keeps no state.
 */
package app.model;

import com.zaltelor.salvatore.core.model.MapPreferenceSerializer;

import serialization.Serializer;

public final class ResultCompanion {

    public final Serializer serializer() {
        return MapPreferenceSerializer.INSTANCE;
    }
}
