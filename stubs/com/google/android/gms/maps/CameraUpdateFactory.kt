// Stand-in for Google Play services Maps (com.google.android.gms.maps.CameraUpdate and
// CameraUpdateFactory), which are not served here. An update is the camera position to move to.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate(cameraPosition)
}
