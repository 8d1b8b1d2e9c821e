/*
 * Overlay command that wraps a single earthquake event model.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel

data class EventDetails(
    val event: EarthquakeModel,
) : OverlayCommand()
