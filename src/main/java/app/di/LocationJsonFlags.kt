package app.di

import kotlinx.serialization.json.JsonBuilder

/**
 * ModuleConfigurator kind 10, moved out: the flags of the Json that carries a TellusLocation
 * through the location picker's "locationExtraParam" extra (LocationPickerContract and
 * LocationPickerActivity). It switches on c, d and f of the builder.
 */
val locationJsonFlags: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
    prettyPrint = true
}
