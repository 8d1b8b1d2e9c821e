// Stand-in for Google Play services location (com.google.android.gms.location), which is not
// served here. The fused location is the newest last-known location of Android's LocationManager
// (GPS, network or passive provider); it is handed out only while a location permission is
// granted, else the last location is null.
package com.google.android.gms.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(private val context: Context) {
    val lastLocation: Task<Location?>
        get() {
            val granted = listOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
            ).any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
            val manager = context.getSystemService(LocationManager::class.java)
            val location = if (granted && manager != null) {
                manager.getProviders(false)
                    .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
                    .maxByOrNull { it.time }
            } else null
            return Tasks.forResult(location)
        }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
