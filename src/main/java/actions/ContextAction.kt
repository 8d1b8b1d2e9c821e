package actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * A click action on a context; [kind] 17 (the notification-permission explainer's button) opens
 * the app's system settings page and then runs [callback] (the dialog's dismiss).
 */
class ContextAction(
    private val context: Context,
    private val kind: Int,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                callback()
            }
        }
    }
}
