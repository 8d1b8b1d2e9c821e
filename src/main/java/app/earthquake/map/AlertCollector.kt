/*
 * Turns permission requests from the map screen into an action for a Granted value: it either
 * launches the permission request held by the permissions state or opens the app's settings
 * screen. If the state tracks no permissions, or none of them needs a rationale, the request is
 * launched. If any permission needs a rationale, settings open instead.
 */
package app.earthquake.map

import android.content.Context
import app.onboarding.ui.ComposeHelpers
import app.permissions.PermissionResult
import app.permissions2.PermissionsState
import app.permissions2.shouldShowRationale
import kotlinx.coroutines.flow.FlowCollector

class AlertCollector(
    private val repository: PermissionsState,
    private val context: Context,
) : FlowCollector<PermissionResult> {
    override suspend fun emit(value: PermissionResult) {
        when (value) {
            PermissionResult.Granted -> {
                val result = repository.permissions
                if (result.isEmpty()) {
                    // An empty permission list goes straight to the request, with no rationale
                    // check.
                    repository.launchPermissionRequest()
                } else {
                    // If any permission should show a rationale, the app settings screen is
                    // opened instead of a request.
                    if (result.any { it.status.shouldShowRationale }) {
                        ComposeHelpers.openAppSettings(context)
                    } else
                        repository.launchPermissionRequest()
                }
            }
        }
    }
}
