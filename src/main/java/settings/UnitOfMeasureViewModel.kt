/*
 * Holds the settings state for choosing a unit of measure and drives its bottom sheet. On creation
 * it loads the stored preferences into an AppSettingsState. handleEvent saves a selected unit with
 * a loading flag around the save, hides the sheet on dismissal, or reloads preferences into a
 * UnitOfMeasureSelector and shows the sheet when the editor opens. Every state swap is a
 * compare-and-set loop on stateFlow.
 */
package settings

import androidx.lifecycle.viewModelScope
import app.compose.BottomSheetState
import app.compose.MapAction
import app.compose.MapUiState
import app.compose.StateHolderBase
import app.preferences.UserPreferenceManager
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import kotlinx.coroutines.launch

class UnitOfMeasureViewModel(
    val userPreferenceManager: UserPreferenceManager
) : StateHolderBase<MapUiState, MapAction>() {

    init {
        viewModelScope.launch {
            val loaded = userPreferenceManager.get()
            val current = getState() as AppSettingsState
            val merged = current.copy(
                userPreferenceModel = loaded
            ) as MapUiState
            // retry until the new state replaces the current one atomically
            var previous: MapUiState
            do {
                previous = stateFlow.value
            } while (!stateFlow.compareAndSet(previous, merged))
        }
    }

    /**
     * Seeds the state with default preferences, with canSave and isLoading both false, until the
     * init load replaces it.
     */
    override fun initialState(): MapUiState {
        return AppSettingsState(UserPreferenceModel(), false, false)
    }

    /**
     * The sheet starts with a selector over default preferences; OnOpenEditor replaces it with the
     * stored ones.
     */
    override fun createState(): BottomSheetState {
        return UnitOfMeasureSelector(UserPreferenceModel())
    }

    /**
     * Events have to be SettingsEvent; any other MapAction fails the cast. A SettingsEvent that
     * none of the branches below matches throws NoWhenBranchMatchedException.
     */
    override fun handleEvent(event: MapAction) {
        val settingsEvent = event as SettingsEvent
        if (settingsEvent is OnUnitOfMeasureSelected) {
            viewModelScope.launch {
                val current = getState() as AppSettingsState
                // isLoading is set to true before the suspending save and is cleared together with
                // the updated model after it.
                val loading = current.copy(isLoading = true) as MapUiState
                var previous: MapUiState
                do {
                    previous = stateFlow.value
                } while (!stateFlow.compareAndSet(previous, loading))
                // The model is read again from state after the loading swap, so the copy changes
                // only unitOfMeasure on the latest preferences.
                val currentUser = (getState() as AppSettingsState).userPreferenceModel
                val updated = currentUser.copy(
                    unitOfMeasure = settingsEvent.value
                )
                userPreferenceManager.save(updated)
                val updatedState = (getState() as AppSettingsState).copy(
                    userPreferenceModel = updated,
                    isLoading = false
                ) as MapUiState
                do {
                    previous = stateFlow.value
                } while (!stateFlow.compareAndSet(previous, updatedState))
                // The sheet hides only after the saved unit is published to state.
                sendEffect(SheetAction.Hide)
            }
        } else if (settingsEvent is OnDismissed) {
            sendEffect(SheetAction.Hide)
        } else if (settingsEvent !is OnOpenEditor) {
            throw NoWhenBranchMatchedException()
        } else {
            // Preferences are read from storage when the editor opens, so the selector starts from
            // the saved unit, not the sheet's default.
            viewModelScope.launch {
                val loaded = userPreferenceManager.get()
                val selector = UnitOfMeasureSelector(loaded)
                setBottomSheetState { selector }
                sendEffect(SheetAction.Show)
            }
        }
    }
}
