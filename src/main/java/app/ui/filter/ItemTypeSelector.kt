/*
 * Click callback that writes one fixed event provider into the shared map preference state,
 * replacing only its eventProvider field through copy.
 */
package app.ui.filter

import androidx.compose.runtime.MutableState
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider

class ItemTypeSelector(
    private val itemType: EventProvider,
    private val filterState: MutableState<MapPreference>
) : () -> Unit {
    override fun invoke() {
        filterState.value = filterState.value.copy(eventProvider = itemType)
    }
}
