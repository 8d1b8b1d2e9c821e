/*
 * Reverse-geocodes an event's coordinates in the device language and writes the result into the
 * event's place field, uppercased.
 */
package app.dashboard

import androidx.compose.ui.text.intl.Locale
import earthquake.model.EarthquakeModel

class ResolveCityNameAction(private val viewModel: DashboardViewModel, private val location: EarthquakeModel) {


    suspend operator fun invoke() {
        with(viewModel) {
            val cityName = try {
                val deviceLanguage = Locale.current.language
                val geoLocation = geocodeUseCase(location.latitude, location.longitude, deviceLanguage)
                // The first non-null of locality, city, principal subdivision and country name is
                // used. Any exception gives null, and null or empty leaves place unchanged.
                geoLocation?.locality ?: geoLocation?.city ?: geoLocation?.principalSubdivision ?: geoLocation?.countryName
            } catch (_: Exception) {
                null
            }
            if (!cityName.isNullOrEmpty()) location.place = cityName.uppercase()
        }
    }
}
