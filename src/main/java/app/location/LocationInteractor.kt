package app.location

import android.content.SharedPreferences
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.id
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import locationcache.LocationCache
import kotlin.coroutines.resume

/**
 * The device location and the saved places. The last device location is kept as TellusLocation JSON
 * under "tellusLastLocationKey" in [sharedPreferences] (the "tellusLastLocationKey" file), so it
 * outlives the process; the saved places are kept there too, by TellusLocation.id().
 */
class LocationInteractor(
    private val locationCache: LocationCache,
    private val sharedPreferences: SharedPreferences,
) {
    private val places = MutableStateFlow(readPlaces())

    /** The last device location known, or null when none was ever found. */
    fun getLocation(): TellusLocation? =
        sharedPreferences.getString(LAST_LOCATION_KEY, null)?.let { Json.decodeFromString<TellusLocation>(it) }

    /**
     * Asks the fused client for the device location and keeps it as the last location; without an
     * answer (no permission, location off) the last location known is returned.
     */
    suspend fun getCurrentLocation(): TellusLocation? {
        val location = suspendCancellableCoroutine<android.location.Location?> { continuation ->
            locationCache.locationAvailabilityChecker.repository.lastLocation.addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        } ?: return getLocation()
        val tellusLocation = TellusLocation(location.latitude, location.longitude)
        sharedPreferences.edit().putString(LAST_LOCATION_KEY, Json.encodeToString(tellusLocation)).apply()
        return tellusLocation
    }

    /**
     * The device location from the fused client: the last one known at once, then every update;
     * each is kept as the last location. Nothing comes without a location permission.
     */
    fun observeLocation(): Flow<TellusLocation?> = callbackFlow {
        val client = locationCache.locationAvailabilityChecker.repository
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val location = result.lastLocation ?: return
                val tellusLocation = TellusLocation(location.latitude, location.longitude)
                sharedPreferences.edit().putString(LAST_LOCATION_KEY, Json.encodeToString(tellusLocation)).apply()
                trySend(tellusLocation)
            }
        }
        client.requestLocationUpdates(callback, Looper.getMainLooper())
        awaitClose { client.removeLocationUpdates(callback) }
    }

    /** The saved places, in the order they were added. */
    fun items(): Flow<List<TellusLocation>> = places.asStateFlow()

    /** Saves [location] as a place; a place at the same point is kept as it was. */
    fun add(location: TellusLocation) {
        val saved = LinkedHashMap<String, TellusLocation>()
        places.value.forEach { saved[it.id()] = it }
        saved.putIfAbsent(location.id(), location)
        writePlaces(saved.values.toList())
    }

    /** Removes the saved place at [location]'s point. */
    fun remove(location: TellusLocation) {
        writePlaces(places.value.filter { it.id() != location.id() })
    }

    private fun readPlaces(): List<TellusLocation> =
        sharedPreferences.getString(SAVED_PLACES_KEY, null)?.let { Json.decodeFromString<List<TellusLocation>>(it) }
            ?: emptyList()

    private fun writePlaces(list: List<TellusLocation>) {
        sharedPreferences.edit().putString(SAVED_PLACES_KEY, Json.encodeToString(list)).apply()
        places.value = list
    }

    companion object {
        const val LAST_LOCATION_KEY = "tellusLastLocationKey"
        const val SAVED_PLACES_KEY = "tellusSavedPlacesKey"
    }
}
