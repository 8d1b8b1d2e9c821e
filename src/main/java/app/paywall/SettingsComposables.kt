/*
 * Composable dispatcher that picks one of several settings UI pieces by kind. It casts the untyped
 * data and state fields to the types that branch needs. A value of the wrong runtime type throws
 * ClassCastException during composition. Click handlers are wrapped in remember keyed on their
 * inputs, so the same handler object survives recomposition until those inputs change.
 */
package app.paywall

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.banner.BannerState
import app.buttons.ButtonContents
import app.components.SettingsItem
import app.layout.ContentPage
import app.location.LocationDetails
import app.model.LocationViewModel
import app.notifications.NotificationSettingsViewModel
import app.section.SectionActions
import app.section.SectionContent
import app.section.SectionIcons
import app.section.SectionItem
import app.section.SectionViewModel
import app.settings.DebouncedClick
import app.settings.SettingsActions
import app.state.StateUpdater
import app.util.roundDouble
import app.util.roundFloat
import com.zaltelor.salvatore.core.model.NotificationPreference
import kotlinx.coroutines.CoroutineScope
import app.theme.LocalThemeColors

/**
 * Composable content used by several settings screens; [kind] selects which one.
 */
internal class SettingsComposables(
    private val data: Any?,
    private val kind: Int,
    private val state: Any?,
)
{
    @Composable
    operator fun invoke(receiver: Any?): Any
    {
        // The branch result is returned as Any; kind 0 yields Unit explicitly.
        return when(kind)
        {
            0 ->
            {
                val label: String = state as String
                // A null icon means kind 0 draws nothing and the label goes unused.
                val icon: Int? = data as Int?
                if (icon != null)
                {
                    TypographyDS.Label.IconLabel(
                        icon = icon,
                        tint = LocalThemeColors.colors.current.iconTint,
                        content = TextContent(label, 4)
                    )
                }
                Unit
            }
            
            1 ->
            {
                val scope: CoroutineScope = data as CoroutineScope
                val bannerState: BannerState = state as BannerState
                // Rebuilt only when scope or bannerState changes; the handler is built from
                // SettingsActions with code 6.
                val onClick: () -> Unit = remember(scope, bannerState) { SettingsActions(scope, 6, bannerState) }
                TextButton(onClick = onClick, content = ButtonContents.dismiss)
            }
            
            2 ->
            {
                val locationViewModel: LocationViewModel = data as LocationViewModel
                // The flag given is the inverse of the MutableState's current value. Reading value
                // here makes this composition recompose when it changes.
                LocationDetails(
                    locationViewModel,
                    !(state as MutableState<Boolean>).value
                )
            }
            
            // Only this branch uses receiver, which must be a Modifier.
            3 -> providerClickable(receiver as Modifier, data as app.notification.NotificationViewModel, state as NotificationPreference.EventProvider)
            
            // data must be the notification view model, and state the MutableDoubleState the
            // slider works with.
            4 -> MinMagnitudeSlider(data as app.notification.NotificationViewModel, state as MutableDoubleState)
            
            // data must be a PackageManager and state a Context.
            5 -> AppVersionRow(data as PackageManager, state as Context)
            
            else ->
            {
                // Any kind other than 0 to 5 lands here and expects a SectionViewModel and a
                // SectionItem.
                val viewModel: SectionViewModel = data as SectionViewModel
                // Remembered per view model, this SectionActions handler with code 1 makes the
                // whole page clickable.
                val onClick: () -> Unit = remember(viewModel) { SectionActions(viewModel, 1) }
                ContentPage(
                    Modifier.clickable(onClick = onClick),
                    SectionIcons.leading,
                    SectionContent(state as SectionItem)
                )
            }
        }
    }
}
