package earthquake.feed

import app.earthquake.EarthquakeRepository
import app.state.ErrorState
import app.state.FailureState
import app.state.StatusException
import app.state.SuccessState
import app.util2.toQuakeEvent
import earthquake.model.EarthquakeModel
import earthquake.model.FilterModel
import earthquake.networkmodel.Earthquake

/** Service handling all the events. */
class EarthquakeEvents(private val repository: EarthquakeRepository) {

    // region Public APIs

    /** Loads recently occurred earthquakes relative to a location if coordinates are provided.
     *
     * @param filterModel Contains filter info
     *
     * @return [List] of recent [EarthquakeModel] objects.
     *
     * @throws [StatusException] if server returns any error. */
    suspend fun loadEarthquakes(filterModel: FilterModel): List<EarthquakeModel> {
        // Both ErrorState and FailureState become a StatusException carrying the original error,
        // so callers handle one exception type.
        return when (val result = repository.fetchEarthquakes(filterModel)) {
            is SuccessState -> {
                val response = result.data
                val lat = filterModel.latitude
                val lon = filterModel.longitude
                val provider = filterModel.eventProvider
                // A null earthquakes list yields an empty list. Each item is mapped with the
                // filter's coordinates and provider.
                response.earthquakes?.map {
                    it.toQuakeEvent(lat, lon, provider)
                } ?: emptyList()
            }
            is ErrorState -> throw StatusException(result.error, result.error.message)
            is FailureState -> throw StatusException(result.error, result.error.message)
            // NoOpState returns an empty list instead of throwing.
            else -> emptyList()
        }
    }

    // endregion
}
