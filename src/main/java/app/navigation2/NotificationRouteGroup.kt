package app.navigation2

/** The notification settings: master switch, provider, distance/magnitude filters and alerts. */
object NotificationRouteGroup : NavRoute("notification", isNested = true)
