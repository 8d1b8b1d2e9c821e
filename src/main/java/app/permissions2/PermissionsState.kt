/*
 * Groups several PermissionState objects and derives Compose state from their statuses: the denied
 * subset and whether all are granted. launchPermissionRequest needs launcher assigned first;
 * otherwise checkNotNull throws IllegalStateException. updateStatus refreshes each named
 * permission from the system and then hands the map to the callback.
 */
package app.permissions2

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.derivedStateOf

class PermissionsState(
    val permissionList: List<PermissionState>,
) {
    val permissions = permissionList

    /**
     * Recomputed when any status read inside changes, and keeps the order of permissionList.
     */
    val deniedPermissions = derivedStateOf {
        permissions.filter { it.status != PermissionStatus.Granted }
    }

    val allGranted = derivedStateOf {
        permissions.all { it.status == PermissionStatus.Granted } || deniedPermissions.value.isEmpty()
    }

    private val shouldShowRationale = derivedStateOf { permissions.any { it.status.shouldShowRationale } }

    var launcher: ActivityResultLauncher<Array<String>>? = null

    fun launchPermissionRequest() {
        val nonNullLauncher =
            checkNotNull(launcher) { "ActivityResultLauncher cannot be null" }
        // Every permission in the list is requested, including ones already granted.
        nonNullLauncher.launch(permissions.map {
            it.permission
        }.toTypedArray())
    }

    /**
     * The result of the multiple-permission request (PermissionResultEffect kind 0, moved here).
     */
    fun updateStatus(value: Map<String, Boolean>, callback: (Map<String, Boolean>) -> Unit = EmptyMapHandler) {
        val resultsMap = value.keys
        for (permissionName in resultsMap) {
            val permission =
                permissionList.find { it.permission == permissionName } ?: continue
            val resultGranted = value[permissionName] ?: continue
            permission.statusState.value = permission.computeStatus()
        }
        callback(value)
    }
}
