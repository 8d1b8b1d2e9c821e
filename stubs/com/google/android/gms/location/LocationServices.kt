// Stand-in for Google Play services location (com.google.android.gms.location), which is not
// served here. The device location is the system property tellus.location ("<lat>,<lng>"); it is
// handed out only while a location permission is granted, else the last location is null.
package com.google.android.gms.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(private val context: Context) {
    val lastLocation: Task<Location?>
        get() {
            val granted = listOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
            ).any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            val parts = System.getProperty("tellus.location")?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }
            val location = if (granted && parts != null && parts.size == 2) {
                Location("fused").apply {
                    latitude = parts[0]
                    longitude = parts[1]
                }
            } else null
            return Tasks.forResult(location)
        }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
