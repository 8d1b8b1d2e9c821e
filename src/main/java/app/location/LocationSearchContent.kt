/*
 * Bundles the arguments of one of two screens into a single composable object. Each public
 * constructor tags its arguments with a type and stores them in untyped fields, and invoke casts
 * them back. Type 0 shows the location confirm button. Any other type shows the notification
 * scaffold, whose effects open or close a bottom sheet. A field's meaning depends on type, not on
 * its name.
 */
package app.location

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.FabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.navigation2.PlaceholderScreen
import app.notification.NotificationHeader
import app.notification.NotificationSettingsScreen
import app.notification.NotificationState
import app.notification.NotificationViewModel
import app.notification.ShowBottomSheet
import app.tellus.ui.TellusScaffold
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.TellusLocation
import com.google.maps.android.compose.CameraPositionState

/**
 * Because the primary constructor is private, only the two typed constructors can choose type,
 * which keeps each cast in invoke matching what was stored.
 */
@OptIn(ExperimentalMaterialApi::class)
class LocationSearchContent private constructor(
    val type: Int,
    val model: Any,
    val state: Any,
    val controller: Any,
    val cancelText: Any,
    val locationSource: Any?,
    val onLocationReceived: Any,
) {

    /**
     * Type 0: cancelText carries the camera position state, and model, state and controller are
     * the three string states.
     */
    constructor(
        model: MutableState<String>,
        cancelText: CameraPositionState,
        state: MutableState<String>,
        controller: MutableState<String>,
        locationSource: TellusLocation?,
        onLocationReceived: (TellusLocation) -> Unit,
    ) : this(0, model, state, controller, cancelText, locationSource, onLocationReceived)

    /**
     * type 1. model is padding, state the view model, controller the sheet state, cancelText the
     * nav controller, locationSource the notification state and onLocationReceived a Context.
     */
    constructor(
        model: PaddingValues,
        state: NotificationViewModel,
        controller: ModalBottomSheetState,
        cancelText: NavHostController,
        locationSource: NotificationState,
        onLocationReceived: Context,
    ) : this(1, model, state, controller, cancelText, locationSource, onLocationReceived)

    @Composable
    operator fun invoke() {
        // Only type 0 is matched explicitly; type 1, or any other value, takes the notification
        // branch.
        when(type) {
            0 -> LocationConfirmButton(
                model as MutableState<String>,
                cancelText as CameraPositionState,
                state as MutableState<String>,
                controller as MutableState<String>,
                locationSource as TellusLocation?,
                onLocationReceived as (TellusLocation) -> Unit,
            )
            else -> {
                // These bare casts also smart-cast each field for the rest of the branch; a
                // mismatch throws ClassCastException during composition.
                model as PaddingValues
                state as NotificationViewModel
                controller as ModalBottomSheetState
                cancelText as NavHostController
                locationSource as NotificationState
                onLocationReceived as Context
                // Bottom padding comes from model. The effect handler is remembered per sheet
                // state, showing the sheet on ShowBottomSheet and hiding it on any other effect.
                // The content lambda forwards the notification state, status and padding to the
                // settings screen.
                TellusScaffold(
                    Modifier.padding(bottom = model.calculateBottomPadding()),
                    state.state,
                    { _, _ -> PlaceholderScreen(cancelText) },
                    Color(LocalThemeColors.current.backgroundPrimary.toULong()),
                    { NotificationHeader(locationSource, state) },
                    FabPosition.Center,
                    state.events,
                    remember(controller) {
                        { effect -> if (effect == ShowBottomSheet) controller.show() else controller.hide() }
                    }
                ) { padding, notificationState, status ->
                    (NotificationSettingsScreen(state, onLocationReceived) as @Composable (NotificationState, Any, PaddingValues) -> Unit)(notificationState, status, padding)
                }
            }
        }
    }
}
