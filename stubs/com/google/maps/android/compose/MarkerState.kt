// Stand-in for maps-compose (com.google.maps.android.compose.MarkerState), which is not served
// here. A marker's position and whether its info window shows.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)

    internal var infoWindowShown: Boolean by mutableStateOf(false)

    fun showInfoWindow() {
        infoWindowShown = true
    }

    fun hideInfoWindow() {
        infoWindowShown = false
    }
}

@Composable
fun rememberMarkerState(key: String? = null, position: LatLng = LatLng(0.0, 0.0)): MarkerState =
    remember(key) { MarkerState(position) }
