package app.dashboard

import weather.model.WeatherModel

/**
 * Dashboard intent that carries one weather model.
 */
data class WeatherDetail(val weatherModel: WeatherModel): DashboardIntent()
