package app.logging

import kotlinx.serialization.json.Json

object PreferenceListComposables {
    /** A Json configured by [configure], which gets the JsonBuilder (e.g. ModuleConfigurator's flag kinds). */
    fun build(configure: Function1<Any?, Unit>): Json = Json { configure(this) }
}
