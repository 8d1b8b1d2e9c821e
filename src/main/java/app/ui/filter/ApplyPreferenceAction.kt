package app.ui.filter

import androidx.compose.runtime.MutableState
import app.earthquake.map.MapViewModel
import app.earthquake.map.OnApplyFilters
import com.zaltelor.salvatore.core.model.MapPreference

/** The filter sheet's apply button: applies the edited copy of the map preference. */
class ApplyPreferenceAction(
    private val mapViewModel: MapViewModel,
    private val filterState: MutableState<MapPreference>,
) : () -> Unit {
    override fun invoke() {
        mapViewModel.sendEvent(OnApplyFilters(filterState.value))
    }
}
