/*
 * Event carrying a location to add and whether location permission is granted.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation

data class OnAddLocation(val tellusLocation: TellusLocation, val hasLocationPermissionGranted: Boolean) : DashboardEvent()
