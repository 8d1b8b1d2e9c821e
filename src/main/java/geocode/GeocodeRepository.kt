/*
 * Wraps StateRepositoryImpl's reverse geocoding in safeApiCall, so GeocodeUseCase branches on a
 * BaseState.
 */
package geocode

import app.state.BaseState
import app.state.safeApiCall
import geoname.GeocodeResponse
import statedata.StateRepositoryImpl

/** Reverse geocoding as a result state (app/di3/DefinitionFactory.kt kind 5). */
class GeocodeRepository(private val stateRepository: StateRepositoryImpl) {

    suspend fun reverseGeocode(lat: Double, lng: Double, language: String?): BaseState<GeocodeResponse> =
        safeApiCall { stateRepository.reverseGeocode(lat, lng, language) }
}
