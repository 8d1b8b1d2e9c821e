package app.settings

import app.compose.MapAction
import app.compose.MapUiState
import app.compose.UiEffect

/** What MainActivity and the onboarding send to SettingsViewModel. */
sealed interface SettingsEvent : MapAction

/** Load the preferences and re-apply the notification settings (sent once at start). */
object LoadSettingsEvent : SettingsEvent

/** The first onboarding is done (sent after the tutorial): mark it in the preferences. */
object ClickLambda : SettingsEvent

/** Reload the saved preferences into the state. */
object SaveEvent : SettingsEvent

object DismissEvent : SettingsEvent

/** What SettingsViewModel tells its screen. */
sealed interface SettingsEffect : UiEffect

object DismissedState : SettingsEffect

/** The preferences in the state were marked as synced. */
object SheetContentState : SettingsEffect

/** The notification preference was saved. */
object ErrorType : SettingsEffect

/** What SettingsViewModel holds: nothing loaded yet, or [UserSettingsLoaded]. */
sealed interface UserSettingsState : MapUiState

/** Before the preferences are read into the state. */
object PreferenceRows : UserSettingsState
