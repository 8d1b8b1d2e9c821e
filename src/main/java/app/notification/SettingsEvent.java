/*
 * Common supertype of the settings events passed to NotificationViewModel.sendEvent.
 */
package app.notification;

import app.compose.MapAction;

public abstract class SettingsEvent implements MapAction {
}
