package app.paywall2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import settings.AppSettingsScreenKt;
import settings.UnitOfMeasureViewModel;

/**
 * The settings route's scaffold content (padding, state, network status): the settings list
 * {@link AppSettingsScreenKt#AppSettingsList} of the view model, inside the scaffold's padding.
 */
public final class PaywallContent implements Function5<PaddingValues, Object, Object, Composer, Integer, Unit> {
    public final UnitOfMeasureViewModel viewModel;

    public PaywallContent(UnitOfMeasureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(PaddingValues padding, Object state, Object status, Composer composer, Integer changed) {
        AppSettingsScreenKt.AppSettingsList(this.viewModel, padding, composer, 0);
        return Unit.INSTANCE;
    }
}
