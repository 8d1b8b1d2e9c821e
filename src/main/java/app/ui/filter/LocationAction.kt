package app.ui.filter

import androidx.compose.runtime.MutableState
import app.map.util.sourceForLocation
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation

/**
 * The filter sheet's outlined button: puts the edited copy back to the default filters, with the
 * provider of the location's country. Nothing is saved until apply.
 */
class LocationAction(
    private val location: TellusLocation?,
    private val filterState: MutableState<MapPreference>,
) : () -> Unit {
    override fun invoke() {
        filterState.value = MapPreference(eventProvider = sourceForLocation(location))
    }
}
