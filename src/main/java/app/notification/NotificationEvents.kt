package app.notification

import app.compose.UiEffect

/** The provider row was tapped: the provider sheet opens. */
object NavigationTarget : SettingsEvent()

/** The bottom sheet was dismissed (also after "open app settings" on the permission sheet). */
object BottomSheetDismissed : SettingsEvent()

/** Save: the topic subscriptions follow the edited preference, then it is stored. */
object SettingsUnitEvent : SettingsEvent()

/** Sheet asking for the notification permission (the location permission is granted). */
object SheetVisibleState : ScreenState()

/** Sheet asking for the location permission. */
object SheetHiddenState : ScreenState()

object ShowBottomSheet : UiEffect

object HideBottomSheet : UiEffect
