package app.compose

/** What every one-off effect a view model sends to its screen is. */
interface UiEffect
