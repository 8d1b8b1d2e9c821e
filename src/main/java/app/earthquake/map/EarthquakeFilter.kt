/*
 * Reorders and trims a fetched earthquake list by the map preferences, and returns it with an id
 * lookup built from the same list.
 */
package app.earthquake.map

import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider

/**
 * Sorts and filters the raw list by preferences and provider. Returns the filtered list and a map by id.
 */
fun filterEarthquakes(
    earthquakes: List<EarthquakeModel>,
    prefs: UserPreferenceModel,
    userLocation: TellusLocation?,
    provider: EventProvider
): Pair<List<EarthquakeModel>, Map<String, EarthquakeModel>> {
    var list = earthquakes
    // Distance ordering needs a known user location, and without one the fetched order is kept.
    if (prefs.mapPreference.orderBy == MapPreference.OrderBy.distance && userLocation != null) {
        list = list.sortedWith(LocationComparator())
    }
    if (prefs.mapPreference.filterByDistance && provider == EventProvider.emsc) {
        // This client-side radius cut applies only to emsc. For example, with maxRadiusKm 100,
        // distanceKM 100 is kept and 100.1 is dropped.
        list = list.filter { it.distanceKM <= prefs.mapPreference.maxRadiusKm }
    }
    // If two events share an id, the map keeps the later one, while the list keeps both.
    return Pair(list, list.associateBy { it.id })
}
