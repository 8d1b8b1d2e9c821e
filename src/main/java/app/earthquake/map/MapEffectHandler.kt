/*
 * Runs one-shot map-screen commands against Compose state passed in at construction: the event
 * list scroll position, the modal bottom sheet, the map camera and its markers, plus navigation
 * and Android settings. handleEffect picks one branch per command. Camera moves suspend until
 * their 1000 ms animation ends, so later steps in the same branch run only after the camera
 * arrives. Most branches catch and log exceptions, so a failed animation does not reach the
 * caller.
 */
package app.earthquake.map

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import app.permissions.PermissionChecks
import app.util.formatDecimal
import app.util.logException
import app.util.openAppSettings
import app.util.shareText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MarkerState
import java.util.Locale

/**
 * Handles side effects for the map screen.
 */
class MapEffectHandler(
    private val context: Context,
    private val listState: LazyListState,
    private val bottomSheetState: ModalBottomSheetState,
    private val cameraPositionState: CameraPositionState,
    private val forceDefaultZoom: Boolean,
    private val markers: SnapshotStateList<MarkerState>,
    private val onComplete: (() -> Unit)?,
    private val navController: NavController?
) {
    /**
     * Handles a side effect command.
     */
    suspend fun handleEffect(command: MapCommand) {
        // Must be called from a coroutine, because the scroll, sheet and camera calls below
        // suspend until their animation finishes.
        when (command) {
            is OnShare -> {
                val event = command.earthquakeModel
                // The header is one string resource in upper case followed by a second resource.
                // The subject rebuilds the same pair.
                val title = context.getString(2131820573).uppercase(Locale.ROOT)
                // Body: the header line, then the magnitude to two decimals with its magnitude
                // type (blank when null) and the place, a blank line, then two more resource
                // strings on separate lines.
                val text = "$title ${context.getString(2131820650)}\n" +
                    "${formatDecimal(event.magnitude, 2)} ${event.magType ?: ""}, ${event.place}\n\n" +
                    "${context.getString(2131820644)}\n${context.getString(2131820574)}"
                val subject = context.getString(2131820573).uppercase(Locale.ROOT)
                // Subject: the header, a line break and a space, then the place.
                shareText(context, text, subject + " " + context.getString(2131820650) + "\n " + event.place)
            }
            is ScrollToItemEffect -> {
                // A failed or interrupted scroll is logged, and handleEffect returns normally.
                try {
                    listState.animateScrollToItem(command.index)
                } catch (e: Exception) {
                    logException(e)
                }
            }
            MapAction.ShowSheet -> {
                try {
                    bottomSheetState.show()
                } catch (e: Exception) {
                    logException(e)
                }
            }
            MapAction.HideSheet -> {
                try {
                    bottomSheetState.hide()
                } catch (e: Exception) {
                    logException(e)
                }
            }
            is OnMapZoomEffect -> {
                try {
                    // Only the zoom changes. The camera keeps its current target, and
                    // fromLatLngZoom sets tilt and bearing to zero.
                    cameraPositionState.animate(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.fromLatLngZoom(cameraPositionState.position.target, command.zoomLevel)
                        ),
                        1000
                    )
                } catch (e: Exception) {
                    logException(e)
                }
            }
            is MoveToItemEffect -> {
                try {
                    // Keep the current zoom when it is in a usable range
                    val currentZoom = cameraPositionState.position.zoom
                    // For example, a zoom of 12 is kept. A zoom of 4 or 21, or any zoom while
                    // forceDefaultZoom is true, becomes 8.
                    val zoom = if (currentZoom in 6f..20f && !forceDefaultZoom) {
                        cameraPositionState.position.zoom
                    } else {
                        8f
                    }
                    cameraPositionState.animate(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(command.earthquakeModel.latitude, command.earthquakeModel.longitude),
                                zoom,
                                0f,
                                0f
                            )
                        ),
                        1000
                    )
                    if (markers.isNotEmpty()) {
                        // Markers are matched by exact equality of both coordinates, and the first
                        // match shows its info window. With no match, no window opens.
                        markers.firstOrNull {
                            it.position.latitude == command.earthquakeModel.latitude &&
                                it.position.longitude == command.earthquakeModel.longitude
                        }?.showInfoWindow()
                    }
                } catch (e: Exception) {
                    logException(e)
                }
            }
            MapAction.NavigateBack -> {
                // The callback takes priority over popping the back stack. If both are null, the
                // command does nothing.
                val onComplete = onComplete
                if (onComplete != null) {
                    onComplete.invoke()
                } else {
                    navController?.popBackStack()
                }
            }
            is MoveMapToLocation -> {
                try {
                    // Unlike MoveToItemEffect, this always uses zoom 8, whatever the current zoom.
                    cameraPositionState.animate(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                LatLng(command.location.lat, command.location.lng),
                                8f,
                                0f,
                                0f
                            )
                        ),
                        1000
                    )
                } catch (e: Exception) {
                    logException(e)
                }
            }
            MapAction.EnableLocationFeatures -> {
                // Without location permission, the app's own settings page opens. With it, the
                // system location settings open.
                if (!PermissionChecks.hasLocationPermissions(context)) {
                    openAppSettings(context)
                } else {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Starting an activity from a non-Activity Context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }
}
