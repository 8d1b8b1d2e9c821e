package statedata

import app.state.SyncRepository
import geoname.GeocodeResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/** Reverse-geocode requests (app/di3/DefinitionFactory.kt kind 3). */
class StateRepositoryImpl(private val syncRepository: SyncRepository) {

    /** The place at [lat], [lng]; names in [language] when given. */
    suspend fun reverseGeocode(lat: Double, lng: Double, language: String?): GeocodeResponse =
        syncRepository.createClient().get(REVERSE_GEOCODE_PATH) {
            parameter("latitude", lat)
            parameter("longitude", lng)
            parameter("localityLanguage", language)
        }.body()

    companion object {
        // The service's host is not known; the server setting (app.state.ServerSetting) supplies it.
        const val REVERSE_GEOCODE_PATH = "/data/reverse-geocode-client"
    }
}
