package app.location2

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import apiconfig.ApiOptionDefaults
import apiconfig.ApiSettings
import locationapi.LocationItemRepository
import locationcompat.LocationManagerApi28
import java.util.Locale

class LocationAvailabilityChecker(appContext: Context) {
    val repository = LocationItemRepository(
        appContext,
        LocationItemRepository.HOLDER,
        ApiOptionDefaults.NONE,
        ApiSettings.DEFAULT,
    )
    val geocoder = Geocoder(appContext, Locale.getDefault())
    /**
     * Lazy without locking: the service is fetched on first use, so reads must stay on one thread.
     */
    val locationManagerLazy: Lazy<Any> =
        lazy(LazyThreadSafetyMode.NONE, LocationServiceSupplier(appContext, 0))

    fun isLocationEnabled(): Boolean {
        // A missing service counts as location disabled.
        val locationManager = locationManagerLazy.value as LocationManager? ?: return false
        // API 28 and up has one overall check; older versions count either the network or the GPS
        // provider being on.
        if (Build.VERSION.SDK_INT >= 28) {
            return LocationManagerApi28.isLocationEnabled(locationManager)
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
