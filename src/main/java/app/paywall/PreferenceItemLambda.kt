package app.paywall

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.notification.NotificationViewModel
import app.notification.ProviderNotificationSelector
import app.paywall2.OnPackageSelect
import app.paywall2.PaywallState
import app.paywall2.PaywallViewModel
import app.theme.LocalThemeColors
import com.revenuecat.purchases.Package
import com.zaltelor.salvatore.core.model.NotificationPreference
import h9.PackageOption
import java.util.Locale

/**
 * A sheet list's row for item [index] of [items], in compiled form (the lazy list calls it with
 * its scope, the index and an explicit composer). Kind 3: a notification provider row of the
 * provider sheet; the chosen provider ([screenState]'s) carries a check mark, a tap selects the
 * row's provider. Kind 10: a package row of the paywall list ([screenState] the PaywallState,
 * [viewModel] the PaywallViewModel); a tap selects the package.
 */
class PreferenceItemLambda(
    private val items: Array<*>,
    private val viewModel: Any,
    private val screenState: Any,
    private val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            3 -> {
                val provider = items[index] as NotificationPreference.EventProvider
                val viewModel = viewModel as NotificationViewModel
                val selected = (screenState as ProviderNotificationSelector).userPreferenceModel.notificationPreference.notificationProvider == provider
                val content: @Composable () -> Unit = {
                    val spacing = LocalThemeColors.spacing.current
                    val colors = LocalThemeColors.current
                    Row(
                        providerClickable(Modifier.fillMaxWidth(), viewModel, provider)
                            .padding(horizontal = spacing.screenPadding.dp, vertical = spacing.space16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            provider.name.uppercase(Locale.ROOT),
                            Modifier.weight(1f),
                            color = Color((if (selected) colors.accent else colors.bodyText).toULong()),
                        )
                        if (selected) Icon(Icons.Filled.Check, contentDescription = null)
                    }
                }
                (content as (Composer, Int) -> Unit).invoke(composer, 0)
            }
            10 -> {
                val packageItem = items[index] as Package
                val content: @Composable () -> Unit = {
                    PackageOption(packageItem, screenState as PaywallState) { (viewModel as PaywallViewModel).sendEvent(OnPackageSelect(it)) }
                }
                (content as (Composer, Int) -> Unit).invoke(composer, 0)
            }
        }
    }
}
