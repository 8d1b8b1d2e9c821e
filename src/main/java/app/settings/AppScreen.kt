package app.settings

import app.navigation2.EventRouteGroup
import com.zaltelor.salvatore.tellus.R

/**
 * The app's tabs, in bottom-bar order: each has the route its screen is registered under, an icon
 * and a label. The order follows PageId's (the notification page is the third).
 */
enum class AppScreen(val route: String, val icon: Int, val label: Int) {
    Dashboard("dashboard", R.drawable.ic_location_pin, R.string.tab_dashboard),
    Map(EventRouteGroup.map.path, R.drawable.ic_map_action, R.string.tab_map),
    Notifications("notifications", R.drawable.ic_notification, R.string.tab_notifications),
    Settings("settings", R.drawable.ic_tag, R.string.tab_settings),
    More("home", R.drawable.ic_info, R.string.tab_more),
}
