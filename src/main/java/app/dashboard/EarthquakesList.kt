/*
 * Wraps a list of earthquake models as a dashboard intent.
 */
package app.dashboard

import earthquake.model.EarthquakeModel

data class EarthquakesList(val eventList: List<EarthquakeModel>): DashboardIntent()
