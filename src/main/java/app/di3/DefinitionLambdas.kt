package app.di3

import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.state.SyncRepository
import earthquake.feed.EarthquakeEvents
import forecast.ForecastRepository
import forecastcache.ForecastCache
import forecastdomain.GetForecastWeatherUseCase
import forecastservice.ForecastService
import geocode.GeocodeRepository
import geocodedomain.GeocodeUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statedata.StateRepositoryImpl

/**
 * The definitions of [DefinitionFactory] (cases 0-12, moved here from it), selected by [x]. Each
 * resolves its dependencies from the scope and returns one new instance.
 */
class DefinitionLambdas(val x: Int) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (x) {
            0 -> {
                val remoteSource = scope.get(EarthquakeRemoteSource::class, null, null) as EarthquakeRemoteSource
                EarthquakeRepository(remoteSource)
            }

            1 -> {
                val repository = scope.get(EarthquakeRepository::class, null, null) as EarthquakeRepository
                EarthquakeEvents(repository)
            }

            3 -> {
                val syncRepository = scope.get(SyncRepository::class, null, null) as SyncRepository
                StateRepositoryImpl(syncRepository)
            }

            5 -> {
                val stateRepository = scope.get(StateRepositoryImpl::class, null, null) as StateRepositoryImpl
                GeocodeRepository(stateRepository)
            }

            7 -> {
                val geocodeRepository = scope.get(GeocodeRepository::class, null, null) as GeocodeRepository
                GeocodeUseCase(geocodeRepository)
            }

            8 -> {
                val syncRepository = scope.get(SyncRepository::class, null, null) as SyncRepository
                ForecastRepository(syncRepository)
            }

            9 -> {
                // Case 9 never reads the scope or the parameters.
                val expireAfterWrite = 30.toDuration(DurationUnit.MINUTES)
                // Rejects a non-positive expiry before any cache is built.
                if (!expireAfterWrite.isPositive()) {
                    throw IllegalArgumentException("expireAfterWrite duration must be positive")
                }
                ForecastCache(expireAfterWrite)
            }

            10 -> {
                val forecastRepository = scope.get(ForecastRepository::class, null, null) as ForecastRepository
                val forecastCache = scope.get(ForecastCache::class, null, null) as ForecastCache
                ForecastService(forecastRepository, forecastCache)
            }

            // 12, and any x not matched above.
            else -> {
                val forecastService = scope.get(ForecastService::class, null, null) as ForecastService
                GetForecastWeatherUseCase(forecastService)
            }
        }
    }
}

/** The weather definitions of MapLambdas(0) (moved here from it). */
fun weatherDefinitions(module: Module) {
    module.includes(DefinitionModule.module)
    // The repository, cache and service are singletons, so one instance is shared per Koin
    // container.
    module.single { DefinitionLambdas(8)(this, it) as ForecastRepository }
    module.single { DefinitionLambdas(9)(this, it) as ForecastCache }
    module.single { DefinitionLambdas(10)(this, it) as ForecastService }
    // The forecast use case is a factory, so each lookup builds a new instance.
    module.factory { DefinitionLambdas(12)(this, it) as GetForecastWeatherUseCase }
}
