package app.paywall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.SettingsItem
import app.dashboard.MinMagnitudeReleased
import app.dashboard.ProviderSelectedClick
import app.format.roundTo
import app.notification.NotificationViewModel
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.NotificationPreference

/**
 * A provider row in the provider sheet: [modifier] made clickable; a tap selects [provider].
 * (Moved from SettingsComposables kind 3.)
 */
@Composable
fun providerClickable(modifier: Modifier, viewModel: NotificationViewModel, provider: NotificationPreference.EventProvider): Modifier {
    // Time of the last accepted click
    val lastClickTime: MutableState<Long> = remember { mutableStateOf(0L) }
    return modifier.clickable(
        enabled = true,
        onClick = ProviderSelectedClick(lastClickTime, viewModel, provider),
    )
}

/**
 * The minimum-magnitude title, its value and a slider. (Moved from SettingsComposables kind 4.)
 */
@Composable
fun MinMagnitudeSlider(viewModel: NotificationViewModel, magnitude: MutableDoubleState) {
    Column(
        modifier = Modifier.padding(
            horizontal = LocalThemeColors.spacing.current.medium.dp,
            vertical = LocalThemeColors.spacing.current.small.dp
        )
    ) {
        SettingsItem(
            title = stringResource(2131820909),
            value = "> " + magnitude.doubleValue.roundTo(1),
            valueColor = Color.Unspecified
        )
        // onValueChange writes every drag step into magnitude. onValueChangeFinished
        // passes the value to the view model once, on release. The slider is limited
        // to 2 through 8.
        Slider(
            modifier = Modifier.padding(horizontal = LocalThemeColors.spacing.current.large.dp),
            value = magnitude.doubleValue.toFloat().roundTo(1),
            valueRange = 2.0f..8.0f,
            onValueChangeFinished = remember(viewModel) { MinMagnitudeReleased(viewModel, magnitude) },
            onValueChange = remember { { value: Float -> magnitude.doubleValue = value.toDouble() } }
        )
    }
}
