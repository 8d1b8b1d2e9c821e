package app.compose

/** What every UI event sent to a view model is. */
interface MapAction
