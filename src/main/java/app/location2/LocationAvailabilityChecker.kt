/*
 * Reports whether device location is turned on, using a LocationManager that
 * LocationServiceSupplier with id 0 supplies lazily. It also holds a fused location client and a
 * geocoder for the default locale.
 */
package app.location2

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.LocationServices
import java.util.Locale

class LocationAvailabilityChecker(appContext: Context) {
    val repository = LocationServices.getFusedLocationProviderClient(appContext)
    val geocoder = Geocoder(appContext, Locale.getDefault())
    /**
     * NONE skips locking, so the first access should come from a single thread.
     */
    val locationManagerLazy: Lazy<Any> =
        lazy(LazyThreadSafetyMode.NONE, LocationServiceSupplier(appContext, 0))

    fun isLocationEnabled(): Boolean {
        val locationManager = locationManagerLazy.value as LocationManager? ?: return false
        if (Build.VERSION.SDK_INT >= 28) {
            return LocationManagerCompat.isLocationEnabled(locationManager)
        }
        // Before API 28, location counts as on when either the network or the GPS provider is
        // enabled.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
