/*
 * Map action carrying chosen preferences, which the view model saves through
 * savePreferenceFilters.
 */
package app.earthquake.map

import com.zaltelor.salvatore.core.model.MapPreference

data class OnApplyFilters(
    val mapPreference: MapPreference,
) : MapAction()
