package app.ui.main

import app.compose.BaseViewModel
import app.navigation2.DirectionNavigator
import app.navigation2.NavRoute
import app.settings.AppScreen

/** A tab page chosen in the bottom bar (ScreenActionHandler sends these by the page's ordinal). */
sealed class HomeEvent

/** The map page was chosen. */
data object PageSelected : HomeEvent()

/** The notification page was chosen, with the notification permission held. */
data object NotificationPageSelected : HomeEvent()

/** The tab pages: a chosen page is shown through the navigator. */
class HomeViewModel(
    private val navigator: DirectionNavigator
) : BaseViewModel<Unit, HomeEvent, Unit>() {

    override fun initialState() = Unit

    override fun handleEvent(event: HomeEvent) {
        when (event) {
            PageSelected -> navigator.navigate(NavRoute(AppScreen.Map.route))
            NotificationPageSelected -> navigator.navigate(NavRoute(AppScreen.Notifications.route))
        }
    }
}
