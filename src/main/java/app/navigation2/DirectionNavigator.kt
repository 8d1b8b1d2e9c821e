package app.navigation2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View models ask for navigation here; the activity collects [events] and navigates its
 * NavController to each route asked for from then on (not to the one it finds on starting to
 * collect). One instance is shared (a Koin single).
 */
class DirectionNavigator {
    private val state = MutableStateFlow<NavRoute?>(null)

    /** The latest route asked for; null until the first request. */
    val events: StateFlow<NavRoute?> = state.asStateFlow()

    /** Each call emits a new value, so asking twice for the same route navigates twice. */
    fun navigate(route: NavRoute) {
        state.value = NavRoute(route.route, route.isNested)
    }

    fun navigate(request: NavigationRequest) {
        state.value = request
    }
}
