/*
 * Draws the switch that toggles distance filtering, showing filterByDistance from the shared state
 * and writing changes back through FilterOptionLambda id 3.
 */
package app.ui.filter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.SettingSwitch
import com.zaltelor.salvatore.core.model.MapPreference

/** Trailing switch of the distance filter list item. */
class DistanceFilterItem(
    private val filterState: MutableState<MapPreference>
) : (Any?, Composer, Int) -> Unit {
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        // When p3 masked with 0x11 equals 16 and the composer is skipping, the previous output is
        // kept and nothing below runs.
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val filterByDistance = filterState.value.filterByDistance
            p2.startReplaceGroup(125348727)
            val invalid = p2.changed(filterState)
            var onCheckedChange = p2.rememberedValue()
            // The callback is rebuilt only when filterState is a different object or nothing is
            // remembered yet, so the switch keeps one instance across recompositions.
            if (invalid || onCheckedChange === Composer.Empty) {
                onCheckedChange = FilterOptionLambda(filterState, 3)
                p2.updateRememberedValue(onCheckedChange)
            }
            p2.endReplaceGroup()
            SettingSwitch(null, filterByDistance, onCheckedChange as (Boolean) -> Unit, p2, 0)
        }
    }
}
