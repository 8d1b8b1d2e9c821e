/*
 * Dashboard event carrying a location to remove and the permission-granted flag.
 */
package app.dashboard

import com.zaltelor.salvatore.core.model.TellusLocation

data class OnRemoveLocation(
    val tellusLocation: TellusLocation,
    val hasLocationPermissionGranted: Boolean,
) : DashboardEvent()
