package app.dashboard

import app.compose.UiEffect
import earthquake.model.EarthquakeModel
import weather.model.WeatherModel

// The dashboard's events (UI to DashboardViewModel), sheet states (DashboardIntent) and effects
// (UiEffect) that DashboardViewModel.handleEvent names and no other file declares. Events declared
// in their own files: LoadDashboardDataEvent, OnGPSRefreshTap, OnAddLocation, OnRemoveLocation,
// OnEventInfoTap, OnViewOnMapTappedEvent, OpenEventList; sheet states: EarthquakesList,
// EarthquakeDetail, WeatherDetail.

/** Reload everything for the last location known. */
object ReloadDataEvent : DashboardEvent()

/** Reload everything, as a refresh. */
data class RefreshMapEvent(val hasLocationPermissionGranted: Boolean) : DashboardEvent()

data class ShowEarthquakeDetailEvent(val event: EarthquakeModel) : DashboardEvent()

data class ShowWeatherDetailEvent(val weatherModel: WeatherModel) : DashboardEvent()

data class ViewSingleEventOnMapEvent(val event: EarthquakeModel) : DashboardEvent()

data class NotificationSetupEvent(val enabled: Boolean) : DashboardEvent()

object HideBottomSheetEvent : DashboardEvent()

object ShowTutorialEvent : DashboardEvent()

object ClearEventsEvent : DashboardEvent()

object RequestPermissionEvent : DashboardEvent()

object ShowMapEvent : DashboardEvent()

object HideMapEvent : DashboardEvent()

object ExpandSheetEvent : DashboardEvent()

object CollapseSheetEvent : DashboardEvent()

/** A purchase ended in success (the paywall's result). */
object PurchaseSuccess : DashboardEvent()

/** Whether the app may post notifications, read again when the screen resumes (LifecycleResumeEffect). */
data class NotificationPermissionChanged(val hasNotificationPermission: Boolean) : DashboardEvent()

/** Sheet state: nothing to show. */
object HiddenBottomSheet : DashboardIntent()

/** Sheet state: the sheet opened in full. */
object ExpandSheetEffect : DashboardIntent()

/** Sheet state: the sheet collapsed. */
object CollapseSheetEffect : DashboardIntent()

/** Sheet state: thanks for the purchase. */
object PurchaseSuccessEffect : DashboardIntent()

/** Effect: a new sheet content was set; the sheet shows it. */
object ClearSheetEffect : UiEffect

/** Effect: hide the sheet. */
object HideSheetEffect : UiEffect

object ShowMapEffect : UiEffect

object HideMapEffect : UiEffect
