/*
 * Asks ForecastService and turns a successful response into the city plus one WeatherModel per
 * forecast step. Any non-success state becomes null, so callers cannot tell an error from a
 * missing forecast.
 */
package forecastdomain

import app.state.SuccessState
import app.weather.network.City
import app.weather.network.Forecast
import forecastservice.ForecastService
import weather.model.WeatherModel

/** The forecast the dashboard shows (app/di3/DefinitionFactory.kt kind 12). */
class GetForecastWeatherUseCase(private val forecastService: ForecastService) {

    /**
     * The city and the 3-hourly steps for [days] days at [lat], [lng]; null when the forecast
     * could not be had.
     */
    suspend operator fun invoke(
        lat: Double,
        lng: Double,
        days: Int,
        language: String?,
        unitOfMeasure: String,
    ): Pair<City?, List<WeatherModel>>? {
        val result = forecastService.getForecast(lat, lng, days, language, unitOfMeasure)
        if (result !is SuccessState) return null
        val response = result.data
        val place = response.city?.name ?: ""
        // A missing forecasts list gives the city with an empty list. A missing city gives a null
        // city and a place of "".
        return response.city to (response.forecasts ?: emptyList()).map { it.toWeatherModel(place) }
    }
}

private fun Forecast.toWeatherModel(place: String): WeatherModel {
    // Only the first condition supplies the description, icon and code. An empty or missing list
    // leaves them as "" and 0.
    val condition = weather?.firstOrNull()
    // The feel-like temperature falls back to the measured one, then to 0.0. Other missing numbers
    // become 0.
    return WeatherModel(
        date = dt_txt,
        place = place,
        temperature = main?.temp ?: 0.0,
        temperatureFeelLike = main?.feels_like ?: main?.temp ?: 0.0,
        humidity = main?.humidity ?: 0,
        windSpeed = wind?.speed ?: 0.0,
        rainProbability = precipitationProbability ?: 0.0,
        description = condition?.description ?: "",
        icon = condition?.icon ?: "",
        weatherCode = condition?.id ?: 0,
    )
}
