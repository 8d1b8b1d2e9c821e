/*
 * Turns a Boolean switch value into one of five alert toggle events and sends it to the view
 * model, chosen by kind: 0 gives ToggleNotification, 1 ToggleEarthquakeAlert, 2
 * ToggleTsunamiAlert, 3 ToggleWeatherAlert, and any other kind ToggleDogWhistleAlert. Every event
 * also carries the notification and location permission states read from PermissionChecks at the
 * moment of the call.
 */
package app.notification;

import android.content.Context;
import app.permissions.PermissionChecks;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ToggleEventFactory implements Function1 {
    public final int kind;
    public final NotificationViewModel viewModel;
    public final Context context;

    public ToggleEventFactory(int i, Context context, NotificationViewModel notificationViewModel) {
        this.kind = i;
        this.viewModel = notificationViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // A null argument fails on booleanValue, and any other type fails this cast.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                // Permissions are queried afresh on each invoke, notification before location,
                // which matches the constructor order of every toggle event; swapping the two
                // would cross the flags without any error.
                this.viewModel.sendEvent(new ToggleNotification(bool.booleanValue(), PermissionChecks.INSTANCE.hasNotificationPermission(this.context), PermissionChecks.INSTANCE.hasLocationPermissions(this.context)));
                break;
            case 1:
                this.viewModel.sendEvent(new ToggleEarthquakeAlert(bool.booleanValue(), PermissionChecks.INSTANCE.hasNotificationPermission(this.context), PermissionChecks.INSTANCE.hasLocationPermissions(this.context)));
                break;
            case 2:
                this.viewModel.sendEvent(new ToggleTsunamiAlert(bool.booleanValue(), PermissionChecks.INSTANCE.hasNotificationPermission(this.context), PermissionChecks.INSTANCE.hasLocationPermissions(this.context)));
                break;
            case 3:
                this.viewModel.sendEvent(new ToggleWeatherAlert(bool.booleanValue(), PermissionChecks.INSTANCE.hasNotificationPermission(this.context), PermissionChecks.INSTANCE.hasLocationPermissions(this.context)));
                break;
            default:
                this.viewModel.sendEvent(new ToggleDogWhistleAlert(bool.booleanValue(), PermissionChecks.INSTANCE.hasNotificationPermission(this.context), PermissionChecks.INSTANCE.hasLocationPermissions(this.context)));
                break;
        }
        return Unit.INSTANCE;
    }
}
