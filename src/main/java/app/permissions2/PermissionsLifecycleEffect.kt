package app.permissions2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Reads each permission that is not granted again whenever the screen resumes (the user may have
 * changed it in the system settings).
 */
@Composable
fun PermissionsLifecycleEffect(permissions: List<PermissionState>) {
    val observer = remember(permissions) {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                permissions.filter { it.status != PermissionStatus.Granted }.forEach { it.refreshStatus() }
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // PermissionResultEffect kind 1, moved here.
    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}
