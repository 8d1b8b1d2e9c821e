package app.permissions2

/** A runtime permission's status, as [PermissionState] computes it. */
sealed interface PermissionStatus {
    object Granted : PermissionStatus

    data class Denied(val shouldShowRationale: Boolean) : PermissionStatus
}

/** Only a denied permission can ask for a rationale. */
val PermissionStatus.shouldShowRationale: Boolean
    get() = this is PermissionStatus.Denied && shouldShowRationale
