/*
 * Geocodes an earthquake's coordinates in the default locale's language to get a place name, or
 * null when geocoding returns nothing.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel
import java.util.Locale

internal suspend fun resolvePlaceName(viewModel: MapViewModel, earthquake: EarthquakeModel): String? {
    val geocode = viewModel.geocodeUseCase(
        earthquake.latitude,
        earthquake.longitude,
        Locale.getDefault().language
    ) ?: return null

    // The most specific non-null name wins: city, then locality, then subdivision, then country.
    return geocode.city ?: geocode.locality ?: geocode.principalSubdivision ?: geocode.countryName
}
