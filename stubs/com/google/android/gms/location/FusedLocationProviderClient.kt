// Stand-in for Google Play services location (com.google.android.gms.location), which is not served
// here: the fused location client over Android's LocationManager (its GPS, network, fused and passive
// providers). Locations are handed out only while a location permission is granted. Called members
// only.
package com.google.android.gms.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** What a location update carries. */
class LocationResult(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()
}

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    private fun granted(): Boolean = listOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
    ).any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    private fun providers(): List<String> =
        locationManager.allProviders.filter { runCatching { locationManager.isProviderEnabled(it) }.getOrDefault(false) }

    /** The newest location any enabled provider knows; null without permission or location. */
    val lastLocation: Task<Location?>
        get() {
            if (!granted()) return Tasks.forResult(null)
            val newest = providers()
                .mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
                .maxByOrNull { it.time }
            return Tasks.forResult(newest)
        }

    /**
     * Sends [callback] the last location known (when there is one) as its first update, then every location the
     * providers report, on [looper]. Without permission nothing is sent.
     */
    fun requestLocationUpdates(callback: LocationCallback, looper: Looper): Task<Void?> {
        if (!granted()) return Tasks.forResult(null)
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(listOf(location))) }
        listeners[callback] = listener
        for (provider in providers()) {
            runCatching { locationManager.requestLocationUpdates(provider, 0L, 0f, listener, looper) }
        }
        lastLocation.result?.let { android.os.Handler(looper).post { callback.onLocationResult(LocationResult(listOf(it))) } }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
