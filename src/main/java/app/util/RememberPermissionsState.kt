/*
 * Builds and remembers a PermissionsState for a list of permissions. It finds the host Activity
 * and makes one PermissionState per permission, each with its own single-permission launcher. One
 * more launcher requests the whole set at once. Every launcher result updates the matching state,
 * and PermissionsLifecycleEffect is given all of the states.
 */
package app.util

import android.app.Activity
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.permissions2.PermissionState
import app.permissions2.PermissionsLifecycleEffect
import app.permissions2.PermissionsState

// Moved from AppUiHelpers (which stays out of the build).

@Composable
fun rememberPermissionsState(permissions: List<String>): PermissionsState {
    val context = LocalContext.current
    // Unwraps ContextWrapper layers until it finds an Activity. A context with no Activity in its
    // chain throws IllegalStateException.
    val activity = run {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return@run current
            }
            current = current.baseContext
        }
        throw IllegalStateException("Permissions should be called in the context of an Activity")
    }
    // The states are rebuilt only when the list is unequal to the last one, so a new list with the
    // same entries keeps its states.
    val permissionStates = remember(permissions) {
        permissions.map { PermissionState(it, context, activity) }
    }
    for (permissionState in permissionStates) {
        // Keying by permission keeps each launcher and its effect tied to its own permission when
        // the list order changes.
        key(permissionState.permission) {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
                permissionState.refreshStatus()
            }
            DisposableEffect(launcher) {
                permissionState.launcher = launcher
                // Clearing the launcher on dispose leaves no state holding a launcher from a
                // composition that has left.
                onDispose { permissionState.launcher = null }
            }
        }
    }
    PermissionsLifecycleEffect(permissionStates)
    val state = remember(permissions) { PermissionsState(permissionStates) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        state.updateStatus(result)
    }
    DisposableEffect(state, launcher) {
        state.launcher = launcher
        onDispose { state.launcher = null }
    }
    return state
}
