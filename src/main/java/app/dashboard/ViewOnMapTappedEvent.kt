/*
 * Dashboard event carrying a list of earthquakes for a view-on-map tap.
 */
package app.dashboard

import earthquake.model.EarthquakeModel

data class OnViewOnMapTappedEvent(
    val earthquakes: List<EarthquakeModel>,
) : DashboardEvent()
