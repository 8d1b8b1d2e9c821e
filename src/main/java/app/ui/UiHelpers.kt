/*
 * Hosts the notification settings screen inside a Material modal bottom sheet. The notification
 * view model supplies two streams: state feeds the settings form, and flow picks what the sheet
 * holds, either the provider list or one of two permission prompts. Both prompts share one layout,
 * whose button runs PermissionCheckAction with the current context and view model.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.R
import app.location.LocationSearchContent
import app.notification.NotificationViewModel
import app.notification.PermissionCheckAction
import app.notification.ProviderNotificationSelector
import app.notification.SheetHiddenState
import app.notification.SheetVisibleState
import app.theme.LocalThemeColors
import app.threading.ProviderListContent
import org.koin.androidx.compose.koinViewModel

object UiHelpers {
    /**
     * The notification settings route ([app.settings.AppScreen.Notifications]): the settings
     * screen (LocationSearchContent's notification form) with [padding] from the host's scaffold,
     * under its bottom sheet: the provider list, or the sheet asking for the missing permission.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun notificationBottomSheet(navController: NavHostController, padding: PaddingValues) {
        // koinViewModel resolves the instance from the nearest ViewModelStoreOwner, so the form
        // and the sheet content use the same view model.
        val viewModel: NotificationViewModel = koinViewModel()
        val context = LocalContext.current
        // The sheet starts hidden and nothing here opens it; its state is handed to
        // LocationSearchContent together with the form's other inputs.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val state = viewModel.state.collectAsState().value
        // Each new value from flow recomposes the sheet content with the matching branch below.
        val sheet = viewModel.flow.collectAsState().value
        ModalBottomSheetLayout(
            sheetContent = {
                when (sheet) {
                    is ProviderNotificationSelector -> LazyColumn(content = ProviderListContent(viewModel, sheet))
                    // SheetVisibleState shows the notification-permission texts and
                    // SheetHiddenState the onboarding-permission texts, both in the same
                    // PermissionSheet layout.
                    SheetVisibleState -> PermissionSheet(R.string.notification_permission_title, R.string.notification_permission_message, viewModel)
                    SheetHiddenState -> PermissionSheet(R.string.onboarding_permission_title, R.string.onboarding_permission_description, viewModel)
                }
            },
            sheetState = sheetState,
            sheetBackgroundColor = Color(LocalThemeColors.current.backgroundPrimary.toULong()),
        ) {
            // LocationSearchContent is built from these inputs and then invoked at once as the
            // layout's main content, beneath the sheet.
            LocationSearchContent(padding, viewModel, sheetState, navController, state, context)()
        }
    }

    /** A missing permission's sheet: [title], [message] and a button opening the app's system settings. */
    @Composable
    private fun PermissionSheet(title: Int, message: Int, viewModel: NotificationViewModel) {
        val context = LocalContext.current
        // Keyed on viewModel and context, so the same action object is reused across
        // recompositions until either of them changes.
        val openSettings = remember(viewModel, context) { PermissionCheckAction(0, context, viewModel) }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(title))
            Text(stringResource(message))
            TextButton(onClick = { openSettings.invoke() }) {
                Text(stringResource(R.string.notification_open_settings))
            }
        }
    }
}
