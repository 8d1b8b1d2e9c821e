package app.di

import kotlinx.serialization.json.JsonBuilder

/**
 * ModuleConfigurator kind 2, moved out: the flags of the Json that reads the MapBundle a
 * notification hands MapActivity (MapScreenContent). It switches on c and d of the builder.
 */
val mapBundleJsonFlags: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
}
