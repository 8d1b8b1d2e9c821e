/*
 * Drives the settings screen. Events passed to handleEvent are cast to SettingsEvent, and each is
 * handled by a coroutine in viewModelScope that runs one of the extension actions. Loading runs
 * loadPreferencesAction and then saveUserSettingsAction in sequence, after which isLoading turns
 * false. State starts as PreferenceRows and becomes UserSettingsLoaded once preferences are read.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.callback2.SettingsController
import app.compose.BaseViewModel
import app.compose.EventFlowCollectContinuation
import app.compose.MapAction
import app.compose.MapUiState
import app.compose.UiEffect
import app.preferences.UserPreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class SettingsViewModel(
    val userPreferenceManager: UserPreferenceManager,
    appRemoteSettingsInteractor: SettingsController,
): BaseViewModel<MapUiState, MapAction, UiEffect>() {

    /**
     * Runs during construction, before any event is handled.
     */
    init {
        appRemoteSettingsInteractor.updateState(
            coroutineScope = viewModelScope
        )
    }

    /** True until the first LoadSettingsEvent has been handled; the splash screen waits for it. */
    val isLoading = MutableStateFlow(true)

    override fun initialState(): MapUiState = PreferenceRows

    override fun handleEvent(event: MapAction) {
        // A MapAction that is not a SettingsEvent makes this cast throw ClassCastException.
        when (event as SettingsEvent) {
            DismissEvent -> viewModelScope.launch(block = EventFlowCollectContinuation(viewModel = this, event = DismissedState))
            LoadSettingsEvent -> viewModelScope.launch {
                loadPreferencesAction()
                // The loaded preferences go into the state (MainNavigation reads them) before the
                // splash ends.
                saveUserSettingsAction()
                isLoading.value = false
            }
            ClickLambda -> viewModelScope.launch { updateUserSettingsAction() }
            SaveEvent -> viewModelScope.launch { saveUserSettingsAction() }
        }
    }
}
