/*
 * Returns DashboardRemoteSettingsModelSerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class ActionCompanion {

    public final Serializer serializer() {
        return DashboardRemoteSettingsModelSerializer.INSTANCE;
    }
}
