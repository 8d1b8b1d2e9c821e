/*
 * Turns a Boolean switch value into a settings event for the shared view model. Kind 0 sends
 * ToggleMaxDistance, and any other kind sends ToggleMinMagnitude.
 */
package app.notification;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MagnitudeToggleHandler implements Function1 {
    public final int kind;
    public final NotificationViewModel viewModel;

    public MagnitudeToggleHandler(NotificationViewModel notificationViewModel, int i) {
        this.kind = i;
        this.viewModel = notificationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Boolean: null fails on unboxing, and any other type
        // fails the cast.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                this.viewModel.sendEvent(new ToggleMaxDistance(booleanValue));
                break;
            default:
                this.viewModel.sendEvent(new ToggleMinMagnitude(booleanValue));
                break;
        }
        return Unit.INSTANCE;
    }
}
