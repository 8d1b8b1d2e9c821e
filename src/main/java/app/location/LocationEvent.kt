package app.location

import com.zaltelor.salvatore.core.model.TellusLocation

/** A device location became known. */
data class LocationEvent(val location: TellusLocation)
