/*
 * Returns PreferenceRows.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class RequestCompanion {

    public final Serializer serializer() {
        return PreferenceRows.INSTANCE;
    }
}
