/*
 * Returns MapsRemoteSettingsModelSerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class ReportCompanion {

    public final Serializer serializer() {
        return MapsRemoteSettingsModelSerializer.INSTANCE;
    }
}
