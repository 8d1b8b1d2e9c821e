// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.Marker), which is not
// served here. The marker a map listener receives; its info window is the one of its MarkerState.
package com.google.android.gms.maps.model

import com.google.maps.android.compose.MarkerState

class Marker(private val state: MarkerState) {
    var title: String? = null
    var snippet: String? = null
    var tag: Any? = null

    val position: LatLng
        get() = state.position

    fun showInfoWindow() = state.showInfoWindow()

    fun hideInfoWindow() = state.hideInfoWindow()
}
