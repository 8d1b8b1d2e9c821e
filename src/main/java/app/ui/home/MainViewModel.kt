/*
 * Home view model that turns sheet and message events into navigation or one-shot effects. On
 * creation it loads user preferences in viewModelScope and copies them into the state. handleEvent
 * routes Profile, Search, Account, Filter and List to their route groups through
 * DirectionNavigator. ShareApp, ContactSupport and RateApp become matching effects, and
 * ShowMessageEvent becomes ShowMessageEffect with the same text.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import app.compose.BaseViewModel
import app.navigation2.AccountRouteGroup
import app.navigation2.DirectionNavigator
import app.navigation2.FilterRouteGroup
import app.navigation2.ListRouteGroup
import app.navigation2.ProfileRouteGroup
import app.navigation2.SearchRouteGroup
import app.preferences.UserPreferenceManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    private val userPreferenceManager: UserPreferenceManager,
    private val navigationManager: DirectionNavigator
) : BaseViewModel<MainUiState, MainEvent, MainEffect>() {

    init {
        viewModelScope.launch {
            val model = userPreferenceManager.get()
            // The update lambda ignores its argument, so the state becomes exactly this snapshot,
            // read after get() resumes.
            val newState = getState().copy(userPreferences = model)
            mutableState.update { newState }
        }
    }

    /**
     * The state starts with null and is filled in only once the init coroutine's preference load
     * finishes.
     */
    override fun initialState(): MainUiState = MainUiState(null)

    override fun handleEvent(event: MainEvent) {
        when (event) {
            SheetContentState.OpenProfile -> navigationManager.navigate(ProfileRouteGroup)
            SheetContentState.ShareApp -> sendEffect(MainEffect.ShareApp)
            SheetContentState.OpenSearch -> navigationManager.navigate(SearchRouteGroup)
            SheetContentState.OpenAccount -> navigationManager.navigate(AccountRouteGroup)
            is ShowMessageEvent -> sendEffect(ShowMessageEffect(event.message))
            SheetContentState.ContactSupport -> sendEffect(MainEffect.ContactSupport)
            SheetContentState.OpenFilter -> navigationManager.navigate(FilterRouteGroup)
            SheetContentState.RateApp -> sendEffect(MainEffect.RateApp)
            SheetContentState.OpenList -> navigationManager.navigate(ListRouteGroup)
        }
    }
}
