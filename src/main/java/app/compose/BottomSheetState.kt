package app.compose

/** What every bottom-sheet content state of a screen is. */
interface BottomSheetState
