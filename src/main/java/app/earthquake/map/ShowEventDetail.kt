package app.earthquake.map

import earthquake.model.EarthquakeModel

/**
 * Event to show details for a selected event
 *
 * @property event The selected event
 */
data class ShowEventDetail(val event: EarthquakeModel) : MapAction()
