/*
 * Answers whether the app holds its runtime permissions, asking ContextCompat.checkSelfPermission
 * about each one. The notification permission exists only on API 33 and above, so it is listed and
 * checked there and counts as granted on older releases.
 */
package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionChecks {
    /**
     * Read once when the object is first used: on API 33 and above it holds three permissions,
     * otherwise only the two location ones.
     */
    val requiredPermissions: List<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    private val locationPermissions: List<String> =
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

    /**
     * True only when both fine and coarse location are granted; coarse alone returns false.
     */
    @JvmStatic
    fun hasLocationPermissions(context: Context): Boolean =
        isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return true
        }
        return isPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)
    }

    fun isPermissionGranted(
        context: Context,
        permission: String
    ): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
