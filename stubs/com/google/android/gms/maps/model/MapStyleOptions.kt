// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.MapStyleOptions), which
// is not served here. A map style as JSON; the stand-in map does not apply it.
package com.google.android.gms.maps.model

class MapStyleOptions(val json: String)
