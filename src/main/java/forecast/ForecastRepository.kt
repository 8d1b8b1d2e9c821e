package forecast

import app.state.BaseState
import app.state.SyncRepository
import app.state.safeApiCall
import app.weather.network.ForecastWeatherResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter

/** Forecast requests (app/di3/DefinitionFactory.kt kind 8). */
class ForecastRepository(private val syncRepository: SyncRepository) {

    /**
     * The 3-hourly forecast at [lat], [lng] for [days] days (8 steps a day), texts in [language],
     * values in [unitOfMeasure] ("metric" or "imperial").
     */
    suspend fun getForecast(
        lat: Double,
        lng: Double,
        days: Int,
        language: String?,
        unitOfMeasure: String,
    ): BaseState<ForecastWeatherResponse> = safeApiCall {
        syncRepository.createClient().get(FORECAST_PATH) {
            parameter("lat", lat)
            parameter("lon", lng)
            parameter("cnt", days * STEPS_PER_DAY)
            parameter("units", unitOfMeasure)
            parameter("lang", language)
        }.body()
    }

    companion object {
        // The service's host is not known; the server setting (app.state.ServerSetting) supplies it.
        const val FORECAST_PATH = "/data/2.5/forecast"
        const val STEPS_PER_DAY = 8
    }
}
