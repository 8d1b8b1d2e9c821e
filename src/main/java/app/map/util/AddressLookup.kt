package app.map.util

import android.location.Address
import android.location.Geocoder
import android.os.Build

// The address at a point (moved here from MapUtils.kt): from API 33 through the asynchronous
// Geocoder call, before it through the blocking one, where any failure gives null.

@Suppress("DEPRECATION")
fun getAddressFromLocation(geocoder: Geocoder, d: Double, d2: Double, onResult: (Address?) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        geocoder.getFromLocation(d, d2, 1) { addresses -> onResult(addresses.firstOrNull()) }
        return
    }
    try {
        val addresses = geocoder.getFromLocation(d, d2, 1)
        val address = addresses?.firstOrNull()
        onResult.invoke(address)
    } catch (ignore: Exception) {
        onResult.invoke(null)
    }
}
