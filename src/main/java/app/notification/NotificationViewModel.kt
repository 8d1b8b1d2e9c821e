/*
 * Keeps a notification settings screen's state in step with stored user preferences and turns UI
 * events into state edits, bottom sheet changes and one-shot effects. A coroutine started at
 * construction copies every emitted preference model into state. Toggle and slider events then
 * edit the notificationPreference inside that copy and set canSave, without writing anything. Only
 * SettingsUnitEvent persists: savePreferences sets isLoading and hands the notification part to
 * PreferenceSaver, and on success storePreference writes the whole model through
 * userPreferenceManager and clears both flags. Permission-gated toggles instead pick a bottom
 * sheet state and emit ShowBottomSheet.
 */
package app.notification

import androidx.lifecycle.viewModelScope
import app.compose.BottomSheetState
import app.compose.StateHolderBase
import app.logging.Diagnostics
import app.preferences.UserPreferenceManager
import app.preference.sync.PreferenceSaver
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.launch

class NotificationViewModel(
    val userPreferenceManager: UserPreferenceManager,
) : StateHolderBase<NotificationState, SettingsEvent>() {
    init {
        // The collection runs for the life of viewModelScope, and each emission replaces the whole
        // model in state, including any notification edits made since the last emission.
        viewModelScope.launch {
            userPreferenceManager.userPreference.collect { userPreference ->
                setState {
                    copy(userPreferenceModel = userPreference)
                }
            }
        }
    }

    /**
     * Handles the preference save operation.
     */
    private fun savePreferences() {
        viewModelScope.launch {
            setState {
                copy(isLoading = true)
            }

            // The model is read after isLoading is set, so a missing model or notification part
            // ends the save with both flags cleared rather than leaving the screen loading.
            val userPreference = state.value.userPreferenceModel
            val notificationPreference = userPreference?.notificationPreference
            if (userPreference == null || notificationPreference == null) {
                setState {
                    copy(canSave = false, isLoading = false)
                }
                return@launch
            }
            // Only the notification part goes to PreferenceSaver. On success it is written back
            // into the current model and storePreference then persists the whole model. On failure
            // both flags are cleared and nothing else is stored.
            PreferenceSaver.save(
                userPreferenceManager = userPreferenceManager,
                model = notificationPreference,
                onSuccess = {
                    setState {
                        copy(userPreferenceModel = userPreferenceModel?.copy(notificationPreference = notificationPreference))
                    }
                    storePreference()
                },
                onFailure = {
                    setState {
                        copy(canSave = false, isLoading = false)
                    }
                },
            )
        }
    }

    override fun initialState(): NotificationState {
        // Starts with a null first value and two false flags. Every edit below is dropped while
        // state.value.userPreferenceModel is null.
        return NotificationState(null, false, false)
    }

    override fun handleEvent(event: SettingsEvent) {
        when (event) {
            is ToggleNotification -> {
                if (!event.isNotificationPermissionGrant || !event.isLocationPermissionGrant) {
                    // Without the notification permission (location granted) the sheet is
                    // SheetVisibleState, without the location permission SheetHiddenState. The
                    // ShowBottomSheet effect is sent in both cases.
                    updateBottomSheet(event.isLocationPermissionGrant)
                    return
                }
                // Each edit copies one field of the current notificationPreference. When the model
                // or its notification part is null, prefs is null, so the event changes nothing
                // and canSave stays as it was.
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        isNotificationsEnabled = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleDogWhistleAlert -> {
                // Same two-permission gate as ToggleNotification: both must be granted before the
                // dog whistle flag can change.
                if (!event.isNotificationPermissionGrant || !event.isLocationPermissionGrant) {
                    updateBottomSheet(event.isLocationPermissionGrant)
                    return
                }
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        isDogWhistleEnabled = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleEarthquakeAlert -> {
                // Unlike the other alert toggles, this one checks only the notification
                // permission, so it can change without the location permission.
                if (!event.isNotificationPermissionGrant) {
                    updateBottomSheet(event.isLocationPermissionGrant)
                    return
                }
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        isEarthquakeAlertEnabled = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleMaxDistance -> {
                // The distance and magnitude switches have no permission check.
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        hasDistanceFilter = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleMinMagnitude -> {
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        hasMinMagnitude = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleTsunamiAlert -> {
                // Same two-permission gate as the notification and dog whistle toggles.
                if (!event.isNotificationPermissionGrant || !event.isLocationPermissionGrant) {
                    updateBottomSheet(event.isLocationPermissionGrant)
                    return
                }
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        isTsunamiAlertEnabled = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is ToggleWeatherAlert -> {
                if (!event.isNotificationPermissionGrant || !event.isLocationPermissionGrant) {
                    updateBottomSheet(event.isLocationPermissionGrant)
                    return
                }
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        isWeatherAlertEnabled = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            is MaxDistanceChangeFinished -> {
                // Diagnostics.report() runs only when a notification preference exists to edit,
                // and it runs before the edit is applied.
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        maxDistance = event.value,
                    )
                prefs?.let {
                    Diagnostics.report()
                    updateNotificationPreference(it)
                }
            }

            BottomSheetDismissed -> {
                // Dismissal only emits the effect; the bottom sheet state set earlier is left
                // unchanged.
                setEffect { HideBottomSheet }
            }

            NavigationTarget -> {
                val userPreference = state.value.userPreferenceModel
                // With no model loaded the event does nothing, so no selector is built from an
                // empty model.
                if (userPreference != null) {
                    setBottomSheetState { ProviderNotificationSelector(userPreference) }
                    setEffect { ShowBottomSheet }
                }
            }

            is OnEventProviderSelected -> {
                val prefs = state.value.userPreferenceModel?.notificationPreference?.copy(notificationProvider = event.provider)
                prefs?.let {
                    updateNotificationPreference(it)
                }
                // The sheet is hidden even when prefs is null and the provider choice was dropped.
                setEffect { HideBottomSheet }
            }

            is MinMagnitudeChangeFinished -> {
                val prefs =
                    state.value.userPreferenceModel?.notificationPreference?.copy(
                        minMagnitude = event.value,
                    )
                prefs?.let {
                    updateNotificationPreference(it)
                }
            }

            SettingsUnitEvent -> {
                savePreferences()
            }
        }
    }

    override fun createState(): BottomSheetState {
        // Default sheet state built from a fresh UserPreferenceModel(), separate from whatever
        // model is held in state.
        return ProviderNotificationSelector(UserPreferenceModel())
    }

    fun updateBottomSheet(isEnabled: Boolean) {
        // The flag passed from handleEvent is always the event's location permission value.
        // Example: notification denied with location granted gives SheetVisibleState.
        val sheetState = if (isEnabled) SheetVisibleState else SheetHiddenState
        setBottomSheetState { sheetState }
        setEffect { ShowBottomSheet }
    }

    private fun updateNotificationPreference(prefs: NotificationPreference) {
        setState {
            // canSave becomes true even when the new value equals the stored one. Every caller
            // derives prefs from a non-null model, so in practice the model copy is not skipped.
            copy(userPreferenceModel = userPreferenceModel?.copy(notificationPreference = prefs), canSave = true)
        }
    }

    // Stores the current user preference, then clears the save and loading flags.
    private fun storePreference() {
        // Launched from the onSuccess callback, so it reads state after that callback's setState
        // has written the notification part back.
        viewModelScope.launch {
            // A null model skips the save, but the flags below are still cleared.
            state.value.userPreferenceModel?.let { pref ->
                Diagnostics.report()
                userPreferenceManager.save(pref)
            }

            setState {
                copy(canSave = false, isLoading = false)
            }
        }
    }
}
