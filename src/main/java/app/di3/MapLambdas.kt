/*
 * Runs one of several behaviours chosen by the lambdaId fixed at construction: registering Koin
 * definitions, wrapping a camera position or coordinate in Compose map state, tearing down the
 * data held in a MapView tag, or setting two flags on a JsonBuilder. Each branch first casts its
 * argument, so an argument of the wrong type throws ClassCastException. Ids 2 and 10 return the
 * state they build, and every other branch returns Unit.
 */
package app.di3

import alerts.GetWeatherAlertUseCase
import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapTagData
import com.google.maps.android.compose.MarkerState
import current.GetWeatherNowUseCase
import daily.GetDailyWeatherUseCase
import forecastdomain.GetForecastWeatherUseCase
import forecast.GetHourlyWeatherUseCase
import kotlinx.serialization.json.JsonBuilder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

class MapLambdas(val lambdaId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val module = value as Module
                // The weather definitions the app uses moved to weatherDefinitions.
                weatherDefinitions(module)
                val rootScope = ScopeRegistry.rootScopeQualifier
                // The hourly use case is a factory, so each lookup builds a new instance.
                module.indexPrimaryType(
                    FactoryInstanceFactory(
                        BeanDefinition(rootScope, GetHourlyWeatherUseCase::class, definition = DefinitionFactory(11, 0.toByte()), kind = Kind.Factory)
                    )
                )
            }
            // The parameter type is never instantiated, so every value fails the cast
            1 -> throw ClassCastException()
            // Builds a new state object seeded with the given camera position on every call.
            2 -> return CameraPositionState(value as CameraPosition)
            3 -> value as MapView
            4 -> {
                val mapView = value as MapView
                val mapViewTag = mapView.tag as MapTagData
                val component = mapViewTag.a
                val observer = mapViewTag.b
                mapView.context.unregisterComponentCallbacks(component)
                // Only a state past INITIALIZED is moved: CREATED or later goes to DESTROYED,
                // while INITIALIZED or an already DESTROYED state, which orders below INITIALIZED,
                // is left as it is.
                if ((observer.z as Lifecycle.State).compareTo(Lifecycle.State.INITIALIZED) > 0) {
                    observer.b(Lifecycle.State.DESTROYED)
                }
                // With the tag cleared, a repeat call on the same view no longer finds a
                // MapTagData to unregister.
                mapView.tag = null
            }
            5, 6, 7, 8, 9 -> value as E6.d_2
            10 -> return MarkerState(value as LatLng)
            else -> {
                val builder = value as JsonBuilder
                builder.c = true
                builder.d = true
                return Unit
            }
        }
        return Unit
    }
}
