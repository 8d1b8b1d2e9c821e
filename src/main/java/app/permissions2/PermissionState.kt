/*
 * Tracks the grant status of one runtime permission as Compose state, so anything reading status
 * recomposes when it changes. The status is computed at construction and written again by
 * refreshStatus, by PermissionEffectCallback kind 1 and by PermissionsState.updateStatus. The
 * launcher field is filled and cleared by PermissionEffectCallback kind 0.
 */
package app.permissions2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import java.lang.reflect.InvocationTargetException

class PermissionState(
    val permission: String,
    val context: Context,
    val activity: Activity,
) {
    val status: PermissionStatus
        get() = statusState.value

    /**
     * Initialised by calling computeStatus during construction. This works because permission,
     * context and activity are already set by the primary constructor.
     */
    val statusState: MutableState<PermissionStatus> = mutableStateOf(computeStatus())

    /** This permission's own request launcher, set while its effect is in composition. */
    var launcher: ActivityResultLauncher<String>? = null

    /** Reads the status again from the system. */
    fun refreshStatus() {
        statusState.value = computeStatus()
    }

    /**
     * A grant wins first. POST_NOTIFICATIONS below TIRAMISU is reported as Denied(false) without
     * asking about a rationale. Otherwise Denied carries whether a rationale should be shown.
     */
    fun computeStatus(): PermissionStatus =
        when {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.Granted
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) ||
                    !shouldShowRationale(
                        permission, activity
                    ) -> PermissionStatus.Denied(false)
            else -> PermissionStatus.Denied(true)
        }

    /**
     * From S_V2 up the activity is asked directly. On exactly S the PackageManager method is
     * looked up and invoked by reflection. If that throws one of the three caught exceptions, or
     * the device is below S, the activity call at the end answers.
     */
    private fun shouldShowRationale(permission: String, activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return activity.shouldShowRequestPermissionRationale(permission)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            try {
                val packageManager: PackageManager = activity.application.packageManager
                val method = PackageManager::class.java.getMethod(
                    "shouldShowRequestPermissionRationale",
                    String::class.java
                )
                return method.invoke(packageManager, permission) as Boolean
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            }
        }
        return activity.shouldShowRequestPermissionRationale(permission)
    }
}
