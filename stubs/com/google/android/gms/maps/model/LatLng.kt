// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.LatLng), which is not
// served here. A point in degrees; equal when both coordinates are equal.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
