// Stand-in for Play Core in-app updates (com.google.android.play.core.appupdate), which is not served here.
// The app only creates the manager; there is no store to ask for updates.
package com.google.android.play.core.appupdate

import android.content.Context

class AppUpdateManager internal constructor(private val context: Context)

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext)
}
