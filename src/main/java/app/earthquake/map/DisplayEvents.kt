/*
 * Map action carrying events to show; MapViewModel needs the list non-empty.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel

data class DisplayEvents(
    val events: List<EarthquakeModel>,
) : MapAction()
