// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.CameraPosition), which
// is not served here. Where the camera looks: target, zoom, tilt and bearing.
package com.google.android.gms.maps.model

data class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
) {
    companion object {
        @JvmStatic
        fun fromLatLngZoom(target: LatLng, zoom: Float): CameraPosition = CameraPosition(target, zoom, 0f, 0f)
    }
}
