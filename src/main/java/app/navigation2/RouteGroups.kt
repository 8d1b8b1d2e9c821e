package app.navigation2

// Sections opened from the home list.
object ProfileRouteGroup : NavRoute("profile", isNested = true)

object SearchRouteGroup : NavRoute("search", isNested = true)

object AccountRouteGroup : NavRoute("account", isNested = true)

object FilterRouteGroup : NavRoute("filter", isNested = true)

object ListRouteGroup : NavRoute("list", isNested = true)

object EventRouteGroup {
    /** The map of events; its argument is the MapBundle JSON, handed to MapActivity as MAP_EXTRA_KEY. */
    val map = RoutePath("map?MAP_EXTRA_KEY={MAP_EXTRA_KEY}")
}

object DetailRouteGroup {
    /** An event's details page: its URL and the upper-cased author as title, shown in the web view. */
    val event = RoutePath(Screens.WebView.route)
}

object OnboardingRouteGroup {
    /** The onboarding pager; its argument is the onBoardingBundle JSON. */
    val onboarding = RoutePath("onboarding?onBoardingBundle={onBoardingBundle}")
}
