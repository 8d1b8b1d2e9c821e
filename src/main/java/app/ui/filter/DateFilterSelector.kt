/*
 * Click callback that stores one fixed date filter into the shared map preference state, replacing
 * only dateFilter through copy.
 */
package app.ui.filter

import androidx.compose.runtime.MutableState
import com.zaltelor.salvatore.core.model.MapPreference

class DateFilterSelector(
    private val dateFilter: MapPreference.DateFilter,
    private val filterState: MutableState<MapPreference>
) : () -> Unit {
    override fun invoke() {
        filterState.value = filterState.value.copy(dateFilter = dateFilter)
    }
}
