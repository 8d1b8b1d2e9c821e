package app.permissions2

class PermissionsState(
    val permissionList: List<PermissionState>,
) {
    val permissions = permissionList

    val deniedPermissions = Q.e_2.C {
        permissions.filter { it.status != SheetContentState }
    }

    val allGranted = Q.e_2.C {
        // Either condition is enough; an empty permission list counts as all granted.
        permissions.all { it.status == SheetContentState } || deniedPermissions.value.isEmpty()
    }

    private val shouldShowRationale = Q.e_2.C { permissions.any { Ka.e_2.I(it.status) } }

    var launcher: s7.b_2? = null

    fun launchPermissionRequest() {
        val nonNullLauncher =
            checkNotNull(launcher) { "ActivityResultLauncher cannot be null" }
        // Requests every listed permission, granted ones included. Throws IllegalStateException
        // when launcher is unset.
        nonNullLauncher.u(permissions.map {
            it.permission
        }.toTypedArray())
    }
}
