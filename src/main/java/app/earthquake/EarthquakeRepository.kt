package app.earthquake

import app.earthquake.remote.EarthquakeRemoteSource
import app.state.safeApiCall
import earthquake.model.FilterModel

class EarthquakeRepository(val earthquakeAPI: EarthquakeRemoteSource) {
    /**
     * Makes the request and returns its outcome as a result state (SuccessState, ErrorState,
     * FailureState or NoOpState).
     */
    suspend fun fetchEarthquakes(request: FilterModel) =
        safeApiCall { earthquakeAPI.fetchEarthquakes(request) }
}
