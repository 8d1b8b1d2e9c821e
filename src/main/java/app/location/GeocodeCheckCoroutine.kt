/*
 * Reverse-geocodes the map camera's target into a place name (input), a country name (state) and a
 * country code (controller). Nothing happens while the camera is moving. The lookup runs on the IO
 * dispatcher, and the three states are written back on Main. An empty or null result clears all
 * three states, while a thrown exception leaves them unchanged.
 */
package app.location

import android.content.Context
import android.location.Geocoder
import androidx.compose.runtime.MutableState
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun geocodeCheck(
    input: MutableState<String>,
    state: MutableState<String>,
    controller: MutableState<String>,
    model: Context,
    view: CameraPositionState,
) {
        // The moving flag is read once per call, so a call made mid-move does nothing and is not
        // retried here.
        if(!view.isMoving)
            withContext(Dispatchers.IO) {
                // The Geocoder uses the device's default locale, so the returned names are in that
                // language.
                val geocoder = Geocoder(model, Locale.getDefault())
                try {
                    val addresses = geocoder.getFromLocation(
                        view.position.target.latitude,
                        view.position.target.longitude,
                        1
                    )
                    withContext(Dispatchers.Main) {
                        if (addresses != null && addresses.isNotEmpty()) {
                            // First address with any name, preferring the most specific one
                            input.value =
                                addresses.firstNotNullOfOrNull {
                                        // Locality wins over sub-locality, then admin area, then
                                        // country; an address with none of these yields an empty
                                        // name.
                                        it.locality ?: it.subLocality ?: it.adminArea ?: it.countryName
                                    } ?: ""
                            state.value =
                                addresses.firstOrNull {
                                        it.countryName != null
                                    }?.countryName ?: ""
                            controller.value =
                                addresses.firstOrNull {
                                        it.countryCode != null
                                    }?.countryCode ?: ""
                        } else {
                            input.value = ""
                            state.value = ""
                            controller.value = ""
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
           }
}
