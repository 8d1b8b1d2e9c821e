package app.state

import app.dashboard.DashboardState

/**
 * Whether the dashboard offers to add a place: only while fewer places are saved than the remote
 * settings' maxCustomLocationAddableValue. Without that value there is no limit.
 */
fun DashboardState.showAddLocation(): Boolean {
    val limit = appRemoteModel.dashboardSettings?.maxCustomLocationAddableValue ?: return true
    return (locations?.size ?: 0) < limit
}
