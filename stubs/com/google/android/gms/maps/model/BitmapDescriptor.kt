// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor and
// BitmapDescriptorFactory), which are not served here. A marker icon; the stand-in map does not
// draw it.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}
