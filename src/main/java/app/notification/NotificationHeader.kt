package app.notification

import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.R

/**
 * The save action of the notification settings: shown while [state] holds an unsaved edit, a
 * progress indicator while the save runs. A tap sends the save ([SettingsUnitEvent]).
 */
@Composable
fun NotificationHeader(state: NotificationState, viewModel: NotificationViewModel) {
    if (state.isLoading) {
        CircularProgressIndicator()
    } else if (state.canSave) {
        val save = remember(viewModel) { SettingsFailureAction(viewModel, 1) }
        Button(onClick = { save.invoke() }) {
            Text(stringResource(R.string.notification_save))
        }
    }
}
