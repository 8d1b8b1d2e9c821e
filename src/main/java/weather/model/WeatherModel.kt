package weather.model

/**
 * One forecast step as the dashboard shows it. [date] is the step's UTC time as
 * "yyyy-MM-dd HH:mm:ss"; temperatures and wind speed are in the requested unit of measure.
 */
data class WeatherModel(
    val date: String?,
    val place: String,
    val temperature: Double,
    val temperatureFeelLike: Double,
    val humidity: Int,
    val windSpeed: Double,
    val rainProbability: Double,
    val description: String,
    val icon: String,
    val weatherCode: Int,
)
