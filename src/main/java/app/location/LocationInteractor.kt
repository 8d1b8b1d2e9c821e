package app.location

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.zaltelor.salvatore.core.model.TellusLocation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The device location for the screens: the last one known (kept in the "tellusLastLocationKey"
 * preferences, so it outlives the process) and a fresh one from the fused location provider.
 */
class LocationInteractor(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val sharedPreferences: SharedPreferences,
) {
    /** The last location known, or null when none was ever found. */
    fun currentLocation(): TellusLocation? {
        if (!sharedPreferences.contains(LAT) || !sharedPreferences.contains(LNG)) return null
        return TellusLocation(
            java.lang.Double.longBitsToDouble(sharedPreferences.getLong(LAT, 0)),
            java.lang.Double.longBitsToDouble(sharedPreferences.getLong(LNG, 0)),
        )
    }

    /**
     * Asks the provider for the device location and keeps it; without an answer (no permission,
     * location off) the last location known is returned.
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): TellusLocation? {
        val location: Location? = suspendCancellableCoroutine { continuation ->
            fusedLocationClient.lastLocation.addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }
        if (location == null) return currentLocation()
        sharedPreferences.edit()
            .putLong(LAT, java.lang.Double.doubleToRawLongBits(location.latitude))
            .putLong(LNG, java.lang.Double.doubleToRawLongBits(location.longitude))
            .apply()
        return TellusLocation(location.latitude, location.longitude)
    }

    private companion object {
        const val LAT = "lat"
        const val LNG = "lng"
    }
}
