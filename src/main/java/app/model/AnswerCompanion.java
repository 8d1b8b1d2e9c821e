/*
 * Returns AppRemoteModelSerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class AnswerCompanion {

    public final Serializer serializer() {
        return AppRemoteModelSerializer.INSTANCE;
    }
}
