/*
 * Returns UserPreferenceModelSerializer.INSTANCE as a Serializer; the companion itself keeps no
 * state.
 */
package app.model;

import com.zaltelor.salvatore.core.model.UserPreferenceModelSerializer;

import serialization.Serializer;

public final class PreferenceCompanion {

    public final Serializer serializer() {
        return UserPreferenceModelSerializer.INSTANCE;
    }
}
