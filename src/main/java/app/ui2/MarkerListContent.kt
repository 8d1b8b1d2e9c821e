/*
 * Draws the map markers: an optional user-position marker, then one info-window marker per
 * earthquake, with an icon chosen by magnitude and a title from the place name or formatted
 * coordinates. While drawing, it writes each marker state into the shared markers list at its
 * location's index, which autoAdvanceCamera reads to open an info window. Marker taps and
 * info-window taps go to MarkerClickAction and MarkerDismissAction.
 */
package app.ui2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import android.content.Context
import android.icu.text.NumberFormat
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import app.util.CoordinateFormat
import app.util.bitmapDescriptorFromVector
import com.zaltelor.salvatore.core.model.toLatLng
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerInfoWindow
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberMarkerState
import earthquake.model.EarthquakeModel

@Composable
fun MarkerListContent(
    mapUiState: MapUiState,
    locations: List<EarthquakeModel>,
    context: Context,
    markers: MutableList<MarkerState>,
    showLabels: Boolean,
    eventSink: MapViewModel,
    onDismiss: (() -> Unit)?,
    immersiveState: MutableState<Boolean>,
) {
    val nf: NumberFormat = CoordinateFormat()
    val userLocation = mapUiState.userLocation
    if (userLocation != null) {
        // The user marker needs both a known location and a true remote showUserLocationButton
        // flag.
        if (mapUiState.appRemoteModel.mapsSettings?.showUserLocationButton == true) {
            // rememberMarkerState keeps its state across recompositions, so a later change of
            // userLocation does not move this marker.
            val userMarkerState = rememberMarkerState(position = userLocation.toLatLng())
            val userIcon = bitmapDescriptorFromVector(
                context,
                if (isSystemInDarkTheme()) 2131165514 else 2131165513
            )
            // Returning true consumes taps on the user marker, so the map neither moves the camera
            // nor opens an info window for it.
            val onUserMarkerClick = remember<(Marker) -> Boolean> { { true } }
            Marker(
                state = userMarkerState,
                icon = userIcon,
                onClick = onUserMarkerClick,
            )
        }
    }
    locations.forEachIndexed { index, it ->
        val lat = it.latitude
        val magnitude = it.magnitude
        val lon = it.longitude
        // A new state is made only when the coordinates change, so a marker keeps its state while
        // other fields of the model change.
        val markerState = remember(lat, lon) { MarkerState(position = LatLng(lat, lon)) }
        // Each pass sets the entry at index, so the first locations.size entries match locations
        // by index and recomposition does not grow the list.
        if (index < markers.size) markers[index] = markerState else markers.add(markerState)
        // Without a place name, the title is the formatted latitude and longitude with lat and lon
        // suffixes.
        val title = it.place ?: (nf.format(it.latitude) + " lat, " + nf.format(lon) + " lon")
        val snippet = magnitude.toString()
        // Marker icon depends on the magnitude range
        val icon = if (3.0 <= magnitude && magnitude <= 5.0) {
            bitmapDescriptorFromVector(context, 2131165383)
        } else if (5.0 <= magnitude && magnitude <= 11.0) {
            bitmapDescriptorFromVector(context, 2131165408)
        } else {
            bitmapDescriptorFromVector(context, 2131165374)
        }

        MarkerInfoWindow(
            state = markerState,
            icon = icon,
            snippet = snippet,
            tag = it,
            title = title,
            onClick = remember(showLabels, locations, eventSink, index, it) {
                MarkerClickAction(
                    immersiveState,
                    showLabels,
                    locations,
                    eventSink,
                    index,
                    it
                )
            },
            onInfoWindowClick = remember(
                showLabels,
                locations,
                onDismiss,
                eventSink,
                it
            ) {
                MarkerDismissAction(
                    immersiveState,
                    showLabels,
                    locations,
                    onDismiss,
                    eventSink,
                    it
                )
            },
            content = { _ -> MarkerInfoContent(it, immersiveState) })

    }
}
