package app.testing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/**
 * Answers [activity]'s last permission request as the user's choice in the system dialog does: the
 * permissions are granted (or denied) and the result comes back through the activity's result
 * dispatch, which also ends the pending request. (Calling onRequestPermissionsResult directly
 * leaves the request pending, and Android then cancels every later request of the activity at once.)
 */
fun answerPermissionRequest(activity: Activity, grant: Boolean) {
    val permissions = shadowOf(activity).lastRequestedPermission.requestedPermissions
    val app = shadowOf(activity.application)
    if (grant) app.grantPermissions(*permissions) else app.denyPermissions(*permissions)
    val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .last { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    shadowOf(activity).receiveResult(
        asked,
        Activity.RESULT_OK,
        Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result }),
    )
}
