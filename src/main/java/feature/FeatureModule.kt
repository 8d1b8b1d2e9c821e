package feature

import app.ads.AdHolder
import app.dashboard.DashboardViewModel
import app.coroutine.naming.ScopeDefinition
import app.di3.DefinitionModule
import app.functions2.mapViewModel
import core.coreModule
import data.repositoryModule
import org.koin.dsl.module

/** The screens' feature classes: the dashboard's and the map's view models, the interstitial ads. */
val featureModule = module {
    // The modules the map's view model draws on (DispatchFunction(6)).
    includes(coreModule, DefinitionModule.module, repositoryModule)
    factory { ScopeDefinition(3)(this, it) as DashboardViewModel }
    factory { mapViewModel(this) }
    // One holder, so an ad loaded for one screen shows on the next.
    single { ScopeDefinition(10)(this, it) as AdHolder }
}
