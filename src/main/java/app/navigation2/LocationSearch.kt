package app.navigation2

/** Where the user inserts a place by hand when the device location is not known. */
object LocationSearch : NavRoute("locationSearch", isNested = true)
