/*
 * When a Granted status arrives, this opens the app settings if any permission in the list should
 * show a rationale. Otherwise it launches the permission request. Any other status does nothing.
 */
package app.dashboard

import android.content.Context
import app.permissions2.PermissionStatus
import app.permissions2.PermissionsState
import app.permissions2.shouldShowRationale
import app.util.openAppSettings

class CollectUpdatesAction(private val listState: PermissionsState, private val context: Context) {


    operator fun invoke(it: PermissionStatus) {
        when (it) {
            PermissionStatus.Granted -> {
                val locationPermissions = listState.permissions.find {
                    it.status.shouldShowRationale
                }
                if (locationPermissions != null)
                    openAppSettings(context)
                else listState.launchPermissionRequest()
            }
            else -> {}
        }
    }
}
