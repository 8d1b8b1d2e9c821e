/*
 * Returns PaywallSettingsModelSerializer.INSTANCE as a Serializer and keeps no state.
 */
package app.model;

import serialization.Serializer;

public final class EventCompanion {

    public final Serializer serializer() {
        return PaywallSettingsModelSerializer.INSTANCE;
    }
}
