package app.permissions

/** A permission request for the screen to carry out (see app.earthquake.map.AlertCollector). */
sealed class PermissionResult {
    /** Ask for the location permission, or open the app settings when asking no longer shows. */
    object Granted : PermissionResult()
}
