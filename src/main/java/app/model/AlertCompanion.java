/*
 * Returns NotificationPreferenceSerializer.INSTANCE as a Serializer; the companion itself keeps no
 * state.
 */
package app.model;

import com.zaltelor.salvatore.core.model.NotificationPreferenceSerializer;

import serialization.Serializer;

public final class AlertCompanion {

    public final Serializer serializer() {
        return NotificationPreferenceSerializer.INSTANCE;
    }
}
