/*
 * Map command moving the map to one event, sent on taps and display.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel

data class MoveToItemEffect(
    val earthquakeModel: EarthquakeModel,
) : MapCommand()
