package app.notification;

import kotlin.Unit;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.functions.Function0;

public final class SettingsFailureAction implements Function0 {
    public final int kind;
    public final NotificationViewModel viewModel;

    public SettingsFailureAction(NotificationViewModel notificationViewModel, int i) {
        this.kind = i;
        this.viewModel = notificationViewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends BottomSheetDismissed, kind 1 sends SettingsUnitEvent, and any other kind updates the
        // state first, then reports a messaging error to the crash reporter.
        switch (this.kind) {
            case 0:
                this.viewModel.sendEvent(BottomSheetDismissed.INSTANCE);
                break;
            case 1:
                this.viewModel.sendEvent(SettingsUnitEvent.INSTANCE);
                break;
            default:
                this.viewModel.updateState(state -> state.copy(state.getUserPreferenceModel(), false, false));
                FirebaseCrashlytics.getInstance().recordException(new Error("error on firebase messaging"));
                break;
        }
        return Unit.INSTANCE;
    }
}
