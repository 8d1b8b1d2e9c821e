// Stand-in for maps-compose (com.google.maps.android.compose.GoogleMap, Marker, MarkerInfoWindow),
// which is not served here. The map is a plain surface listing its markers: each marker is a
// tappable item showing its title; a shown info window is a tappable item below it. The surface's
// content description tells where the camera is ("map camera <lat>, <lng> zoom <zoom>"). With the
// zoom controls on (as MapUiSettings has them by default), "Zoom in"/"Zoom out" move the camera a step.
// With the scroll gestures on, a drag on the surface pans the camera as the real map does: the target
// moves by the dragged distance at the current zoom, and the camera is moving while the drag lasts.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.cos
import kotlin.math.pow

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val camera = cameraPositionState.position
    Box(
        modifier
            .background(Color(0xFFDDE7EE))
            .semantics {
                contentDescription =
                    "map camera ${camera.target.latitude}, ${camera.target.longitude} zoom ${camera.zoom}"
            }
            .pointerInput(cameraPositionState, uiSettings.scrollGesturesEnabled) {
                if (!uiSettings.scrollGesturesEnabled) return@pointerInput
                detectDragGestures(
                    onDragStart = { cameraPositionState.isMoving = true },
                    onDragEnd = { cameraPositionState.isMoving = false },
                    onDragCancel = { cameraPositionState.isMoving = false },
                ) { change, drag ->
                    change.consume()
                    // Web-Mercator scale (256 dp tiles): metres per dp at the target's latitude and zoom.
                    val now = cameraPositionState.position
                    val latScale = cos(Math.toRadians(now.target.latitude))
                    val metresPerDp = 156543.03392 * latScale / 2.0.pow(now.zoom.toDouble())
                    // The map follows the finger, so the target moves the other way: north for a drag down.
                    val north = drag.y.toDp().value * metresPerDp
                    val east = -drag.x.toDp().value * metresPerDp
                    val target = LatLng(now.target.latitude + north / 111_320.0, now.target.longitude + east / (111_320.0 * latScale))
                    cameraPositionState.position = now.copy(target = target)
                }
            }
    ) {
        // The markers sit below the top of the map, where the screens draw their top row (filter chips).
        Column(Modifier.padding(top = 56.dp)) { content() }
        if (uiSettings.zoomControlsEnabled) {
            Row(Modifier.align(Alignment.CenterEnd)) {
                for ((label, step) in listOf("Zoom in" to 1f, "Zoom out" to -1f)) {
                    Text(
                        label,
                        Modifier
                            .clickable {
                                cameraPositionState.position =
                                    CameraPosition.fromLatLngZoom(camera.target, camera.zoom + step)
                            }
                            .padding(8.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    icon: BitmapDescriptor? = null,
    snippet: String? = null,
    tag: Any? = null,
    title: String? = null,
    onClick: (Marker) -> Boolean = { false },
    onInfoWindowClick: (Marker) -> Unit = {},
) = MarkerItem(state, snippet, tag, title, onClick, onInfoWindowClick, null)

@Composable
fun MarkerInfoWindow(
    state: MarkerState = rememberMarkerState(),
    icon: BitmapDescriptor? = null,
    snippet: String? = null,
    tag: Any? = null,
    title: String? = null,
    onClick: (Marker) -> Boolean = { false },
    onInfoWindowClick: (Marker) -> Unit = {},
    content: (@Composable (Marker) -> Unit)? = null,
) = MarkerItem(state, snippet, tag, title, onClick, onInfoWindowClick, content)

@Composable
private fun MarkerItem(
    state: MarkerState,
    snippet: String?,
    tag: Any?,
    title: String?,
    onClick: (Marker) -> Boolean,
    onInfoWindowClick: (Marker) -> Unit,
    content: (@Composable (Marker) -> Unit)?,
) {
    val marker = remember(state) { Marker(state) }
    marker.title = title
    marker.snippet = snippet
    marker.tag = tag
    // As on a real map, a click that is not consumed opens the info window.
    Text(
        title ?: "",
        Modifier
            .clickable { if (!onClick(marker)) marker.showInfoWindow() }
            .padding(4.dp)
    )
    if (state.infoWindowShown) {
        Box(Modifier.clickable { onInfoWindowClick(marker) }.padding(start = 12.dp)) {
            if (content != null) content(marker) else Text(listOfNotNull(title, snippet).joinToString("\n"))
        }
    }
}
