/*
 * Fills a Koin module with the definitions that kind selects: services for 8, view models for 14,
 * the earthquake data chain for 28 and the state and geocode chain for any other kind. Most
 * entries delegate to ScopeDefinition or DefinitionLambdas at a fixed index and cast the result,
 * so a wrong index shows up as ClassCastException only when that type is first looked up.
 */
package app.di

import app.analytics.AnalyticsTracker
import app.location.LocationInteractor
import app.location2.LocationAvailabilityChecker
import locationcache.LocationCache
import app.callback2.RemoteConfigFetcher
import app.callback2.SettingsController
import app.coroutine.naming.ScopeDefinition
import app.di3.DefinitionLambdas
import app.di3.DefinitionModule
import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.notification.NotificationViewModel
import app.preferences.UserPreferenceManager
import app.ads.AdHolder
import app.ads.BannerProvider
import app.purchase.PurchaseManager
import app.ui.home.MainViewModel
import app.ui.main.HomeViewModel
import app.util.init.SharedCodecHolder
import earthquake.feed.EarthquakeEvents
import geocode.GeocodeRepository
import geocodedomain.GeocodeUseCase
import org.koin.core.module.Module
import provider.RemoteSettingsProvider
import settings.UnitOfMeasureViewModel
import statedata.StateRepositoryImpl

/**
 * The module bodies of [ModuleConfigurator] (moved here from it): [kind] selects the body that
 * fills the dependency module passed to [invoke].
 */
class ModuleBody(val kind: Int) : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Kinds other than 8, 14 and 28, such as 0 or 29, all fall to the else body.
        when (kind) {
            8 -> {
                // Each type here has its own ScopeDefinition index.
                module.single { ScopeDefinition(13)(this, it) as LocationAvailabilityChecker }
                module.single { ScopeDefinition(14)(this, it) as UserPreferenceManager }
                // LocationCache is a factory, so every injection gets a fresh cache rather than a
                // shared one.
                module.factory { ScopeDefinition(15)(this, it) as LocationCache }
                module.single { ScopeDefinition(16)(this, it) as LocationInteractor }
                module.single { ScopeDefinition(17)(this, it) as AnalyticsTracker }
                module.single { ScopeDefinition(18)(this, it) as RemoteSettingsProvider }
                module.factory { ScopeDefinition(19)(this, it) as RemoteConfigFetcher }
                module.single { ScopeDefinition(20)(this, it) as SettingsController }
                module.single { ScopeDefinition(21)(this, it) as PurchaseManager }
                module.single { ScopeDefinition(10)(this, it) as AdHolder }
                // get() resolves BannerProvider's constructor argument by its type from the
                // container at first lookup.
                module.single { BannerProvider(get()) }
            }

            14 -> {
                // The included modules are added before this module's own definitions.
                module.includes(SharedCodecHolder.module, DefinitionModule.module)
                // Each view model is a factory, so every injection point receives its own
                // instance.
                module.factory { ScopeDefinition(22)(this, it) as MainViewModel }
                module.factory { ScopeDefinition(23)(this, it) as UnitOfMeasureViewModel }
                module.factory { ScopeDefinition(24)(this, it) as NotificationViewModel }
                module.factory { HomeViewModel(get()) }
            }

            28 -> {
                module.includes(DefinitionModule.module)
                module.single { ScopeDefinition(29)(this, it) as EarthquakeRemoteSource }
                // Case 0 of DefinitionLambdas builds the repository from the
                // EarthquakeRemoteSource registered above, and case 1 below builds
                // EarthquakeEvents from this repository.
                module.single { DefinitionLambdas(0)(this, it) as EarthquakeRepository }
                module.factory { DefinitionLambdas(1)(this, it) as EarthquakeEvents }
            }

            else -> {
                module.includes(DefinitionModule.module)
                // Case 3 needs a SyncRepository from the container; cases 5 and 7 then chain
                // StateRepositoryImpl into GeocodeRepository into GeocodeUseCase.
                module.single { DefinitionLambdas(3)(this, it) as StateRepositoryImpl }
                module.single { DefinitionLambdas(5)(this, it) as GeocodeRepository }
                module.factory { DefinitionLambdas(7)(this, it) as GeocodeUseCase }
            }
        }
    }
}
