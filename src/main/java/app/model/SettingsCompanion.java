/*
 * Returns DashboardPreferenceSerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class SettingsCompanion {

    public final Serializer serializer() {
        return DashboardPreferenceSerializer.INSTANCE;
    }
}
