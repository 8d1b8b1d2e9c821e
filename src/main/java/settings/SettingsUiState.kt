package settings

import app.compose.BottomSheetState

/** What the unit-of-measure sheet shows. */
abstract class SettingsUiState : BottomSheetState
