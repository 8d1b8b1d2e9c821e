package app.dashboard

import android.content.Context
import app.permissions.PermissionStatus

class CollectUpdatesAction(private val listState: PermissionsState, private val context: Context) {


    operator fun invoke(it: PermissionStatus) {
        when (it) {
            // Only Granted acts here; every other status is ignored.
            PermissionStatus.Granted -> {
                val locationPermissions = listState.permissions.find {
                    it.status.shouldShowRequestPermissionRationale
                }
                // If any permission should show a rationale, open app settings instead of
                // requesting again.
                if (locationPermissions != null)
                    context.openAppSettings()
                else listState.launchPermissionRequest()
            }
            else -> {}
        }
    }
}
