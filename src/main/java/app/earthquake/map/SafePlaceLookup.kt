/*
 * Resolves an earthquake's place name on the IO dispatcher and returns it paired with the caller's
 * index.
 */
package app.earthquake.map

import com.google.firebase.crashlytics.FirebaseCrashlytics
import earthquake.model.EarthquakeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun lookupSafePlace(viewModel: MapViewModel, earthquake: EarthquakeModel, index: Int): Pair<Int, String?> {
    val placeName = try {
        withContext(Dispatchers.IO) {
            resolvePlaceName(viewModel, earthquake)
        }
    } catch (e: Exception) {
        // Exceptions are logged with the earthquake id and yield a null name instead of
        // propagating.
        FirebaseCrashlytics.getInstance().log("Could not resolve place name for earthquake ${earthquake.id}")
        null
    }

    return index to placeName
}
