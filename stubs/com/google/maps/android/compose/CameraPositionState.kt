// Stand-in for maps-compose (com.google.maps.android.compose.CameraPositionState), which is not
// served here. The camera position as Compose state; animate moves there at once, a drag on the
// map (GoogleMap) moves it while isMoving is true.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    /** Whether a gesture moves the camera: true while the map is dragged (animations move at once). */
    var isMoving: Boolean by mutableStateOf(false)
        internal set

    /** The stand-in has no animation: the camera is at the update's position when this returns. */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        position = update.position
    }
}

@Composable
inline fun rememberCameraPositionState(crossinline init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }
