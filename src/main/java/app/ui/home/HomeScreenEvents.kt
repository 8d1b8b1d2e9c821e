package app.ui.home

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import app.R
import app.util.sendFeedbackEmail
import app.util.shareText
import kotlinx.coroutines.launch

/**
 * What the home list's effects do (AppUiHelpers.MainScreen hands each one here): share the app's
 * store page, write to support (a message when no e-mail app is there), show a message in
 * [messageState], rate the app as the settings row does.
 */
fun handleScreenEvent(event: MainEffect, messageState: SnackbarHostState, context: Context, viewModel: MainViewModel) {
    when (event) {
        MainEffect.ShareApp -> shareText(
            context,
            "https://play.google.com/store/apps/details?id=${context.packageName}",
            context.getString(R.string.app_name),
        )
        MainEffect.ContactSupport -> sendFeedbackEmail(context, context.getString(R.string.app_name), "") {
            viewModel.viewModelScope.launch { messageState.showSnackbar(context.getString(R.string.error_generic)) }
        }
        is ShowMessageEffect -> viewModel.viewModelScope.launch { messageState.showSnackbar(event.message) }
        MainEffect.RateApp -> Toast.makeText(context, context.getString(R.string.settings_rateMe), Toast.LENGTH_SHORT).show()
    }
}
