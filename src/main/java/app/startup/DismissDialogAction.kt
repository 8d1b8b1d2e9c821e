/*
 * Hides a dialog by clearing its flag: index 0 hides the notification permission dialog, and any
 * other index hides the terms and conditions.
 */
package app.startup

import com.zaltelor.salvatore.tellus.MainActivity

class DismissDialogAction(
  val activity: MainActivity,
  val index: Int
) : Function0<Unit> {

  override fun invoke() {
    when (index) {
      0 -> activity.showNotificationPermissionDialog.value = false
      else -> activity.showTermsAndConditions.value = false
    }

  }
}
