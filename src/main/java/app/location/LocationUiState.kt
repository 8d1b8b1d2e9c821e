package app.location

import com.zaltelor.salvatore.core.model.TellusLocation

/** A location update as StateObserver case 1 passes it on to the dashboard. */
class LocationUiState(val location: TellusLocation?)
