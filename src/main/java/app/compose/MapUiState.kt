package app.compose

/** What every screen state is; the screen's data class implements it. */
interface MapUiState
