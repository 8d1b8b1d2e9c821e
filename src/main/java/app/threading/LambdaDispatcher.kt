/*
 * A single one-argument function object serves many unrelated call sites. `invoke` switches on
 * `kind`, then casts `captured`, `extra` and the argument to the types that branch expects, so a
 * kind paired with the wrong values fails with ClassCastException. Some branches act and return
 * Unit, such as removing a queued runnable, moving a map camera or registering a lifecycle
 * observer. Others return a new value, and several hand both stored values to a dedicated class.
 * Kinds 7, 8 and 9, and any other unlisted value, fall into the `else` branch.
 */
package app.threading

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.callback.DisposeCallback
import app.dashboard.AddLocationEvent
import app.dashboard.DashboardState
import app.dashboard.DashboardViewItem
import app.dashboard.DashboardViewModel
import app.ui.filter.IndexedItemLookup
import app.earthquake.map.MapUiState
import app.lists.ArrayItemLookup
import app.navigation2.NavRoute
import app.notification.NotificationViewModel
import app.notification.ScreenState
import app.paywall.PaywallListItems
import app.paywall.PreferenceItemLambda
import app.paywall2.PaywallState
import app.paywall2.PaywallViewItemsStub
import app.paywall2.PaywallViewModel
import app.permissions.PermissionChecks
import app.scheduling.ScheduledRunnable
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.core.model.id
import com.zaltelor.salvatore.core.model.toLatLng
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import settings.SettingsUiState
import settings.UnitOfMeasureViewModel

/**
 * Shared single-argument function whose behaviour is selected by [kind]; [captured] and [extra]
 * hold the values the selected behaviour works on.
 */
class LambdaDispatcher(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
    @JvmField val extra: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any> {

    /**
     * Fixes kind at 10, so every instance built this way renders paywall list content.
     */
    constructor(state: PaywallState, viewModel: PaywallViewModel) : this(state, 10, viewModel)

    /**
     * The return type is `Any`, so branches that only cause side effects end with Unit, while
     * others return the state or object they build.
     */
    override operator fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val dispatcher = captured as ActionRunnerHolder
                val runnable = extra as ScheduledRunnable
                val th = p1 as Throwable?
                val handler = dispatcher.handler
                // Takes every pending post of this runnable off the holder's handler queue, so it
                // will not run later.
                handler.removeCallbacks(runnable)
                Unit
            }
            1 -> {
                // Kind 1 (the location picker's result) moved to PickedPlaceCallback.kt.
                PickedPlaceCallback(captured, extra).invoke(p1)
                Unit
            }
            2 -> {
                val customLocation = captured as TellusLocation
                val notificationPermissionState = extra as kotlin.jvm.internal.x_2
                val dashboardState = p1 as DashboardState
                // Copies into a new mutable map so the incoming state's map is left unchanged; if
                // this location is already a key, its item is replaced rather than duplicated.
                val updatedMap = dashboardState.customLocationEvents.toMutableMap()
                updatedMap[customLocation] = DashboardViewItem(customLocation.id(), notificationPermissionState.x, 6)
                // Returns a new state rather than mutating, with both the adding and selecting
                // flags cleared so the picker flow ends.
                dashboardState.copy(
                    customLocationEvents = updatedMap,
                    isAddingLocation = false,
                    isSelectingLocation = false,
                )
            }
            3 -> {
                // Kind 3 (the forecast row's cards) moved to ForecastRowItems.kt.
                ForecastRowItems(captured, extra).invoke(p1)
                Unit
            }
            4 -> {
                val location = captured as TellusLocation?
                val fallbackLocation = extra as TellusLocation
                val cameraPositionState = p1 as CameraPositionState
                // A null `captured` location falls back to `extra`'s location; zoom is fixed at 7
                // with tilt and bearing 0.
                val target = location?.toLatLng() ?: fallbackLocation.toLatLng()
                cameraPositionState.position = CameraPosition(target, 7.0f, 0.0f, 0.0f)
                Unit
            }
            5 -> {
                val location = captured as TellusLocation
                val mapState = extra as MapUiState
                val cameraPositionState = p1 as CameraPositionState
                val target = location.toLatLng()
                // Zoom comes from remote map settings, for example an `initialMapZoom` of 8 gives
                // 8.0f; if `maps` or the zoom is null it defaults to 5.0f.
                val zoom = mapState.appRemoteModel.maps?.initialMapZoom?.toFloat() ?: 5.0f
                cameraPositionState.position = CameraPosition(target, zoom, 0.0f, 0.0f)
                Unit
            }
            // The slider's Float value is passed on, and whatever `RadiusSliderChange` returns
            // becomes this call's result.
            6 -> RadiusSliderChange(captured as UserPreferenceModel, extra as MutableState<MapPreference>).invoke(p1 as Float)
            10 -> {
                val state = captured as PaywallState
                val callback = extra as PaywallViewModel
                // The argument is the lazy list scope that receives the paywall rows; this branch
                // always returns Unit.
                PaywallListContent(state, callback).invoke(p1 as androidx.compose.foundation.lazy.LazyListScope)
                Unit
            }
            11 -> {
                val maps = captured as LifecycleOwner
                val mapPreferences = extra as MutableState<MapPreference>
                val observer = a2.n_2(1, mapPreferences)
                // The observer is bound to the owner's lifecycle, and the returned
                // `DisposeCallback` keeps the same owner and observer for the caller's disposal
                // step.
                maps.lifecycle.addObserver(observer)
                DisposeCallback(maps, 4, observer)
            }
            12 -> ProviderListContent(captured as NotificationViewModel, extra as ScreenState).invoke(p1 as androidx.compose.foundation.lazy.LazyListScope)
            13 -> DistanceSliderChange(captured as UserPreferenceModel, extra as androidx.compose.runtime.MutableIntState).invoke(p1 as Float)
            // The result of `DistanceSliderChange` is returned as it is, like kind 6.
            14 -> {
                (p1 as y.d_2).unitOfMeasureItems(captured as UnitOfMeasureViewModel, extra as SettingsUiState)
                Unit
            }
            else -> {
                val dashboardState = extra as a2.H
                val navOptionsBuilder = p1 as a2.K
                val route = captured as NavRoute
                // Only nested routes change the nav options; for other routes the builder is left
                // untouched.
                if (route.isNested) {
                    a2.E_2.K
                    // Pops up to the start destination of the navigation graph.
                    navOptionsBuilder.c = (A9.k_2.q0(A9.k_2.p0(dashboardState.g(), a2.b_2.E)) as a2.B_2).C
                    navOptionsBuilder.d = false
                    val popUpToBuilder = a2.X_2()
                    popUpToBuilder.b = true
                    // With both flags set true and then copied across, `navOptionsBuilder.d` ends
                    // true even though it was set false just before.
                    popUpToBuilder.a = true
                    navOptionsBuilder.d = popUpToBuilder.a
                    navOptionsBuilder.e = popUpToBuilder.b
                    navOptionsBuilder.b = true
                }
                Unit
            }
        }
    }
}
