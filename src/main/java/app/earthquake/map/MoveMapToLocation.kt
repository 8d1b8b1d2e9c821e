/*
 * Map command carrying a location for the map to move to.
 */
package app.earthquake.map

import com.zaltelor.salvatore.core.model.TellusLocation

data class MoveMapToLocation(
    val location: TellusLocation,
) : MapCommand()
