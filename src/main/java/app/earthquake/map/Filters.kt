/*
 * Overlay command wrapping a user preference model; loadPreferences emits it as state.
 */
package app.earthquake.map

import com.zaltelor.salvatore.core.model.UserPreferenceModel

data class Filters(
    val userPreferenceModel: UserPreferenceModel,
) : OverlayCommand()
