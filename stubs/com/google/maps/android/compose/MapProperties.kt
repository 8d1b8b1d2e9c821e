// Stand-in for maps-compose (com.google.maps.android.compose.MapProperties and MapUiSettings),
// which are not served here. Held only; the stand-in map does not use them.
package com.google.maps.android.compose

data class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val maxZoomPreference: Float = 21f,
    val minZoomPreference: Float = 3f,
)

data class MapUiSettings(
    val compassEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val mapToolbarEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
)
