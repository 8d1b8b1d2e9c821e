package app.earthquake

import app.earthquake.remote.EarthquakeRemoteSource
import earthquake.model.FilterModel

class EarthquakeRepository(val earthquakeAPI: EarthquakeRemoteSource) {
    /**
     * Returns a suspend lambda, so no request is made until the caller invokes it.
     */
    fun fetchEarthquakes(request: FilterModel) =
        suspend { earthquakeAPI.fetchEarthquakes(request) }
}
