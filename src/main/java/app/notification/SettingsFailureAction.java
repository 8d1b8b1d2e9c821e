package app.notification;

import app.di.ModuleConfigurator;
import common.VoidResult;
import crash.CrashReporter;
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
        // Kind 0 sends ErrorType, kind 1 sends SettingsUnitEvent, and any other kind updates the
        // state first, then reports a messaging error to the crash reporter.
        switch (this.kind) {
            case 0:
                this.viewModel.sendEvent(ErrorType.INSTANCE);
                break;
            case 1:
                this.viewModel.sendEvent(SettingsUnitEvent.INSTANCE);
                break;
            default:
                this.viewModel.updateState(new ModuleConfigurator(27));
                CrashReporter.getInstance().recordException(new Error("error on firebase messaging"));
                break;
        }
        return VoidResult.INSTANCE;
    }
}
