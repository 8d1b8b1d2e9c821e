/*
 * Composes the filter button shown as a sticky header above the filter chips.
 */
package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.earthquake.list.MapViewModelCallback
import app.earthquake.map.MapViewModel

/**
 * The sticky header of the filter summary chips (FilterRowContent kind 2): a button that opens
 * the filter sheet.
 */
class StickyHeaderContent(private val mapVm: MapViewModel?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Only the Composer argument is used, and it must be a Composer or the cast throws.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // With mapVm null the button still shows but a tap does nothing. Otherwise each tap runs a
        // new MapViewModelCallback on it.
        val content: @Composable () -> Unit = {
            FilledIconButton(onClick = { mapVm?.let { MapViewModelCallback(it)() } }) {
                // "Filters" is the label that accessibility services announce.
                Icon(Icons.Filled.Settings, contentDescription = "Filters")
            }
        }
        // The lambda is composed directly, with 0 as its changed mask.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composerArg as Composer, 0)
        // Unit is returned because the caller expects a result of type Any?.
        return Unit
    }
}
