/*
 * Handles a tap on an earthquake marker, either asking the view model to scroll the list to the
 * marker's index or reporting the tapped item and opening its info window.
 */
package app.ui2

import app.earthquake.map.MapViewModel
import app.earthquake.map.OnItemTap
import app.earthquake.map.ScrollToItem
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.Marker
import earthquake.model.EarthquakeModel

class MarkerClickAction(
    private val immersiveState: MutableState<Boolean>,
    private val allowNavigate: Boolean,
    private val locations: List<EarthquakeModel>,
    private val eventSink: MapViewModel,
    private val index: Int,
    private val location: EarthquakeModel,
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        // && binds before ||, so immersive mode alone picks scrolling; otherwise it needs
        // navigation allowed and at least two locations.
        if (immersiveState.value || allowNavigate && locations.size > 1) {
            eventSink.sendEvent(ScrollToItem(index))
        } else {
            eventSink.sendEvent(OnItemTap(location))
            marker.showInfoWindow()
        }
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window.
        return true
    }

}
