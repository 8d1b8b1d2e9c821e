/*
 * Draws the location picker's confirm button, and only once a place name is set. A tap builds a
 * TellusLocation from the camera's target, the place name and the two country states. It reports
 * that location through onLocationReceived only while the camera is at rest and only when its
 * address differs from locationSource's. The label comes from LocationButtonContent, which shows a
 * progress indicator while the button cannot act.
 */
package app.location

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import com.google.maps.android.compose.CameraPositionState
import com.zaltelor.salvatore.core.model.TellusLocation

/**
 * LocationSearchContent type 0, moved out (that file's type 1 is the notification settings
 * scaffold): the picker's confirm button. model is the place name, cancelText the camera state,
 * and state and controller hold the country name and code.
 */
@Composable
fun LocationConfirmButton(
    model: MutableState<String>,
    cancelText: CameraPositionState,
    state: MutableState<String>,
    controller: MutableState<String>,
    locationSource: TellusLocation?,
    onLocationReceived: (TellusLocation) -> Unit,
) {
    // This is true only with a non-empty name and a camera at rest: a named place while the map
    // still pans gives false.
    val shouldPerformAction =
        model.value.isNotEmpty() && !cancelText.isMoving

    if (model.value.isNotEmpty()) {
        // The click lambda is rebuilt when shouldPerformAction or any key object changes, and the
        // states' values are read when the tap happens.
        Button(
            onClick = remember(
                shouldPerformAction,
                cancelText,
                model,
                state,
                controller,
                locationSource,
                onLocationReceived
            ) {
                {
                    if (shouldPerformAction) {
                        // The point is the camera's target at tap time, so it follows the user's
                        // last pan.
                        val location = TellusLocation(
                            cancelText.position.target.latitude,
                            cancelText.position.target.longitude,
                            model.value,
                            controller.value,
                            state.value
                        )
                        // Only report a location that differs from the current one
                        if (location.address != locationSource?.address)
                            onLocationReceived(location)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth(.7f)
                .height(56.dp)
                .padding(vertical = LocalThemeColors.spacing.current.space6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(LocalThemeColors.current.accent.toULong()),
                contentColor = Color(LocalThemeColors.current.mapControlsContainer.toULong())
            )
        ) {
            LocationButtonContent(cancelText, shouldPerformAction)
        }
    }
}
