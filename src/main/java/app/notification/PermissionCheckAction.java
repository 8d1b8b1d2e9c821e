package app.notification;

import android.content.Context;
import app.onboarding.ui.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionCheckAction implements Function0 {
    public final int kind;
    public final Context context;
    public final NotificationViewModel viewModel;

    public PermissionCheckAction(int i, Context context, NotificationViewModel notificationViewModel) {
        this.kind = i;
        this.context = context;
        this.viewModel = notificationViewModel;
    }

    @Override
    public final Object invoke() {
        // Both kinds behave alike: open the app's settings screen first, then send BottomSheetDismissed
        // to the view model; the kind value changes nothing here.
        switch (this.kind) {
            case 0:
                ComposeHelpers.openAppSettings(this.context);
                this.viewModel.sendEvent(BottomSheetDismissed.INSTANCE);
                break;
            default:
                ComposeHelpers.openAppSettings(this.context);
                this.viewModel.sendEvent(BottomSheetDismissed.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
