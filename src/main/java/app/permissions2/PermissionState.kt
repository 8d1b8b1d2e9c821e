package app.permissions2

import Q.S_2
import Q.f0_2
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import java.lang.reflect.InvocationTargetException

class PermissionState(
    val permission: String,
    val context: Context,
    val activity: Activity,
) {
    val status: PermissionStatus
        get() = statusState.value

    /**
     * Computed once at construction; later changes only come from explicit computeStatus calls.
     */
    val statusState: f0_2<PermissionStatus> = Q.e_2.K(computeStatus(), S_2.C)

    /**
     * Granted comes first. A denied permission reports rationale only when it should be shown, and
     * POST_NOTIFICATIONS below Android 13 never reports it.
     */
    fun computeStatus(): PermissionStatus =
        when {
            o1.a_2.a(context, permission) == PackageManager.PERMISSION_GRANTED -> SheetContentState
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) ||
                    !shouldShowRationale(
                        permission, activity
                    ) -> ErrorType(false)
            else -> ErrorType(true)
        }

    private fun shouldShowRationale(permission: String, activity: Activity): Boolean {
        // From S_V2 onward the activity answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return activity.shouldShowRequestPermissionRationale(permission)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            // On Android 12 the PackageManager method is called through reflection. These three
            // reflection failures fall back to the activity call below; other exceptions
            // propagate.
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
        // Below Android 12, and after a reflection failure, the activity answers.
        return activity.shouldShowRequestPermissionRationale(permission)
    }
}
