// Stand-in for Play Core in-app updates (com.google.android.play.core.appupdate), which is not served here.
// There is no store: no update is ever available.
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** updateAvailability: 1 = UPDATE_NOT_AVAILABLE (the stand-in's only answer). */
class AppUpdateInfo(val updateAvailability: Int, val availableVersionCode: Int)

class AppUpdateManager internal constructor(private val context: Context) {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(1, 0))
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext)
}
