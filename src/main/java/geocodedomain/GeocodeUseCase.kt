package geocodedomain

import app.state.ErrorState
import app.state.FailureState
import app.state.StatusException
import app.state.SuccessState
import geocode.GeocodeRepository
import geoname.GeocodeResponse

/** Names the place at a point (app/di3/DefinitionFactory.kt kind 7). */
class GeocodeUseCase(private val geocodeRepository: GeocodeRepository) {

    /**
     * The place at [lat], [lng], named in [language] when given; null when the service has no
     * answer.
     *
     * @throws [StatusException] if the service answers with an error or cannot be reached.
     */
    suspend operator fun invoke(lat: Double, lng: Double, language: String? = null): GeocodeResponse? =
        when (val result = geocodeRepository.reverseGeocode(lat, lng, language)) {
            is SuccessState -> result.data
            is ErrorState -> throw StatusException(result.error, result.error.message)
            is FailureState -> throw StatusException(result.error, result.error.message)
            // NoOpState: no answer.
            else -> null
        }
}
