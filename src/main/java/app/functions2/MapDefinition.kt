package app.functions2

import app.earthquake.map.MapViewModel
import org.koin.core.scope.Scope

/** The map's view model, its six dependencies resolved from [scope] (DispatchFunction(6), moved here from it). */
fun mapViewModel(scope: Scope): MapViewModel =
    MapViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
