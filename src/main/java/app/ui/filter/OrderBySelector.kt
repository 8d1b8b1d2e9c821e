/*
 * Click callback that writes one fixed sort order into the shared map preference state, changing
 * only orderBy.
 */
package app.ui.filter

import androidx.compose.runtime.MutableState
import com.zaltelor.salvatore.core.model.MapPreference

class OrderBySelector(
    private val orderBy: MapPreference.OrderBy,
    private val filterState: MutableState<MapPreference>
) : () -> Unit {
    override fun invoke() {
        filterState.value = filterState.value.copy(orderBy = orderBy)
    }
}
