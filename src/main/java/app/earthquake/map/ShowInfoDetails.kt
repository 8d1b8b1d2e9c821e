package app.earthquake.map

import earthquake.model.EarthquakeModel

/**
 * Effect to show info details for a selected item
 *
 * @property event The event to show info for
 */
data class ShowInfoDetails(val event: EarthquakeModel) : MapCommand()
