package app.permissions2

import C0.W_2
import Q.H

/**
 * Kind 0 builds a W_2 for the state; kind 1 recomputes the status after a result.
 */
class PermissionEffectCallback private constructor(
    val kind: Int,
    val permissionState: PermissionState,
) : (Any?) -> Any? {
    constructor(permissionState: PermissionState) : this(1, permissionState)

    constructor(permissionState: PermissionState, launcher: e.g_2) : this(0, permissionState)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as H
                W_2(6, permissionState)
            }
            else -> {
                value as Boolean
                // The Boolean result is ignored; status is read again from the system.
                permissionState.statusState.value = permissionState.computeStatus()
                Unit
            }
        }
    }
}
