package location

import android.content.SharedPreferences
import com.zaltelor.salvatore.core.model.TellusLocation
import kotlinx.serialization.json.Json

/**
 * The device's last known location, kept as TellusLocation JSON in the "tellusLastLocationKey"
 * SharedPreferences.
 */
class LocationInteractor(private val sharedPreferences: SharedPreferences) {
    /** Null until a location has been saved. */
    fun getLastLocation(): TellusLocation? =
        sharedPreferences.getString(LAST_LOCATION_KEY, null)?.let { Json.decodeFromString<TellusLocation>(it) }

    companion object {
        const val LAST_LOCATION_KEY = "tellusLastLocationKey"
    }
}
