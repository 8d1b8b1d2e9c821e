package app.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.threading.ProviderListContent

/**
 * The notification settings route ([app.settings.AppScreen.Notifications]): the settings screen
 * with [padding] from the host's scaffold, and its bottom sheet (the provider list, or the sheet
 * asking for the missing permission). Each change is saved as soon as it is made: the view model
 * marks it savable, and this sends the save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationSettingsRoute(viewModel: NotificationViewModel, padding: PaddingValues = PaddingValues()) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    val sheet by viewModel.flow.collectAsState()
    var sheetVisible by remember { mutableStateOf(false) }
    LaunchedEffect(viewModel) {
        viewModel.events.collect { effect ->
            when (effect) {
                ShowBottomSheet -> sheetVisible = true
                HideBottomSheet -> sheetVisible = false
            }
        }
    }
    LaunchedEffect(state.canSave, state.isLoading) {
        if (state.canSave && !state.isLoading) viewModel.sendEvent(SettingsUnitEvent)
    }
    val screen = remember(viewModel, context) { NotificationSettingsScreen(viewModel, context) }
    @Suppress("UNCHECKED_CAST")
    (screen as @Composable (NotificationState, Any, PaddingValues) -> Unit)(state, Unit, padding)
    if (sheetVisible) {
        ModalBottomSheet(onDismissRequest = { viewModel.sendEvent(BottomSheetDismissed) }) {
            when (val current = sheet) {
                is ProviderNotificationSelector -> LazyColumn(content = ProviderListContent(viewModel, current))
                SheetVisibleState -> PermissionSheet(R.string.notification_permission_title, R.string.notification_permission_message, viewModel)
                SheetHiddenState -> PermissionSheet(R.string.onboarding_permission_title, R.string.onboarding_permission_description, viewModel)
            }
        }
    }
}

/** A missing permission's sheet: [title], [message] and a button opening the app's system settings. */
@Composable
private fun PermissionSheet(title: Int, message: Int, viewModel: NotificationViewModel) {
    val context = LocalContext.current
    val openSettings = remember(viewModel, context) { PermissionCheckAction(0, context, viewModel) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(title))
        Text(stringResource(message))
        TextButton(onClick = { openSettings.invoke() }) {
            Text(stringResource(R.string.notification_open_settings))
        }
    }
}
