/*
 * Handles a tap on a marker's info window: it first calls the optional dismiss callback when
 * immersive mode is on, or dismissal is allowed and there are at least two locations, then always
 * asks the view model to show the event's details.
 */
package app.ui2

import app.earthquake.map.MapViewModel
import app.earthquake.map.ShowEventDetail
import earthquake.model.EarthquakeModel
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker

class MarkerDismissAction(
    private val immersiveState: MutableState<Boolean>,
    private val allowDismiss: Boolean,
    private val locations: List<EarthquakeModel>,
    private val onDismiss: (() -> Unit)?,
    private val eventSink: MapViewModel,
    private val location: EarthquakeModel,
) : (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        if (immersiveState.value || allowDismiss && locations.size > 1) {
            onDismiss?.invoke()
        }
        eventSink.sendEvent(ShowEventDetail(location))
    }

}
