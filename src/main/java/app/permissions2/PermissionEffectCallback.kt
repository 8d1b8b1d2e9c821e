/*
 * Wraps a PermissionState as a one-argument function so it can serve as both a Compose disposable
 * effect and a permission-result callback, with the kind number fixed by the constructor that was
 * used.
 */
package app.permissions2

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectScope

/**
 * Kind 0 publishes the launcher to the state until disposed; kind 1 recomputes the status after a result.
 */
class PermissionEffectCallback private constructor(
    val kind: Int,
    val permissionState: PermissionState,
    val launcher: ManagedActivityResultLauncher<String, Boolean>? = null,
) : (Any?) -> Any? {
    /**
     * Kind 1, used as the result callback, which needs no launcher.
     */
    constructor(permissionState: PermissionState) : this(1, permissionState)

    /**
     * Kind 0 keeps the launcher so it can be handed to the state when the effect enters
     * composition.
     */
    constructor(permissionState: PermissionState, launcher: ManagedActivityResultLauncher<String, Boolean>) : this(0, permissionState, launcher)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as DisposableEffectScope
                permissionState.launcher = launcher
                // Returns the onDispose result, so when the effect leaves composition the state's
                // launcher goes back to null.
                value.onDispose { permissionState.launcher = null }
            }
            else -> {
                value as Boolean
                // The new status comes from computeStatus, which asks the system again, rather
                // than from the Boolean passed in.
                permissionState.statusState.value = permissionState.computeStatus()
                Unit
            }
        }
    }
}
