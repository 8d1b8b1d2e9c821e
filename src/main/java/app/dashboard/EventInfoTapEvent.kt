/*
 * Event raised when the info of an earthquake event is tapped.
 */
package app.dashboard

import earthquake.model.EarthquakeModel

data class OnEventInfoTap(val event: EarthquakeModel) : DashboardEvent()
