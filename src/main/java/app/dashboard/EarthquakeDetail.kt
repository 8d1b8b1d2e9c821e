/*
 * Wraps a single earthquake model as a dashboard intent.
 */
package app.dashboard

import earthquake.model.EarthquakeModel

data class EarthquakeDetail(val event: EarthquakeModel): DashboardIntent()
