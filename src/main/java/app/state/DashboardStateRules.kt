package app.state

import app.dashboard.DashboardState

/**
 * Whether the user may add one more place: the saved places stay under the remote
 * maxCustomLocationAddableValue. Without that value there is no limit.
 */
fun DashboardState.showAddLocation(): Boolean {
    val limit = appRemoteModel.dashboardSettings?.maxCustomLocationAddableValue ?: return true
    return (locations?.size ?: 0) < limit
}
