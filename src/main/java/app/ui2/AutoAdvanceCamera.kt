/*
 * Once list scrolling has stopped, animates the map camera over the earthquake for the snapped
 * list item and opens that item's marker info window. It records the shown index in currentIndex
 * and expects markers to line up by index with locations, as MarkerListContent fills them.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import earthquake.model.EarthquakeModel

// Moves the camera to the snapped list item and opens the info window of its marker
@OptIn(ExperimentalSnapperApi::class)
suspend fun autoAdvanceCamera(
    listState: LazyListState,
    layoutInfo: LazyListSnapperLayoutInfo,
    locations: List<EarthquakeModel>,
    cameraPositionState: CameraPositionState,
    markers: MutableList<MarkerState>,
    currentIndex: MutableState<Int>,
) {
    if (listState.isScrollInProgress) return
    val active = layoutInfo.currentItem
    val c = listState
    if (active == null) return
    // Steps on to the last list item only when the snapped item was already shown and is next to
    // last; e.g. with 5 items, active index 3 and currentIndex 3, next becomes 4.
    val next = if (currentIndex.value == active.index && active.index + 1 == c.layoutInfo.totalItemsCount - 1) active.index + 1 else active.index
    if (locations.size <= next) return
    // Reaching the last item stores -1, so a later call on that item does not match currentIndex
    // again.
    currentIndex.value = if (next == c.layoutInfo.totalItemsCount - 1) -1 else next
    val pos = locations[next].let { LatLng(it.latitude, it.longitude) }
    val zoom = 9f
    cameraPositionState.animate(
        CameraUpdateFactory.newCameraPosition(CameraPosition(pos, zoom, 0f, 0f)),
        1000
    )
    if (markers.size > next) {
        markers[next].showInfoWindow()
    }
}
