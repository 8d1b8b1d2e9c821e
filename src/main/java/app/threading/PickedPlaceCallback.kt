package app.threading

import android.content.Context
import app.dashboard.DashboardViewModel
import app.dashboard.OnAddLocation
import app.permissions.PermissionChecks
import com.zaltelor.salvatore.core.model.TellusLocation

/**
 * LambdaDispatcher kind 1, moved out: the location picker's result ([captured] the dashboard's
 * view model, [extra] a Context); a picked place is added to the dashboard, none (cancelled) does
 * nothing.
 */
class PickedPlaceCallback(
    private val captured: Any?,
    private val extra: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
                val viewModel = captured as DashboardViewModel
                val context = extra as Context
                val location = p1 as TellusLocation?
                if (location != null) {
                    viewModel.sendEvent(OnAddLocation(location, PermissionChecks.hasLocationPermissions(context)))
                }
    }
}
