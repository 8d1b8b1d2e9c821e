package forecastservice

import app.state.BaseState
import app.state.SuccessState
import app.weather.network.ForecastWeatherResponse
import forecast.ForecastRepository
import forecastcache.ForecastCache

/**
 * Forecasts through [forecastCache]: a request asked again within the cache time is answered
 * without a call (app/di3/DefinitionFactory.kt kind 10).
 */
class ForecastService(
    private val forecastRepository: ForecastRepository,
    private val forecastCache: ForecastCache,
) {
    suspend fun getForecast(
        lat: Double,
        lng: Double,
        days: Int,
        language: String?,
        unitOfMeasure: String,
    ): BaseState<ForecastWeatherResponse> {
        val key = "$lat,$lng,$days,$language,$unitOfMeasure"
        forecastCache.get(key)?.let { return SuccessState(it) }
        val result = forecastRepository.getForecast(lat, lng, days, language, unitOfMeasure)
        // Only answers are kept; errors are asked again next time.
        if (result is SuccessState) forecastCache.put(key, result.data)
        return result
    }
}
