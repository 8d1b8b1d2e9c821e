/*
 * Dispatches on a fixed id to one of six actions over the shared MapPreference state. Ids 0 to 2
 * fill a lazy list with one chip per enum entry: date filters, sort orders or event providers. Ids
 * 3 and 4 set the distance and magnitude switches, and any other id stores a minimum magnitude.
 * The argument's type must match the branch, because each cast with as throws ClassCastException
 * otherwise.
 */
package app.ui.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.format.roundTo
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider

/** Callbacks bound to [filterState]; [id] selects which one runs. */
class FilterOptionLambda(
    private val filterState: MutableState<MapPreference>,
    private val id: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (this.id) {
            0 -> {
                val scope = obj as LazyListScope
                val options: Array<out Any?> = MapPreference.DateFilter.entries.toTypedArray()
                val count = options.size
                // The lookup and the chip content get the same id, which is not this class's id:
                // date uses 2, sort order 0 and provider 1, so keep them matched when editing.
                val contentType = IndexedItemLookup(2, options)
                val itemContent = FilterChipContent(options, filterState, 2)
                // Items get no keys (null), so their list position identifies them, and count
                // equals the number of enum entries.
                scope.items(count, null, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
            }
            1 -> {
                val scope = obj as LazyListScope
                val options: Array<out Any?> = MapPreference.OrderBy.entries.toTypedArray()
                val count = options.size
                val contentType = IndexedItemLookup(0, options)
                val itemContent = FilterChipContent(options, filterState, 0)
                scope.items(count, null, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
            }
            2 -> {
                val scope = obj as LazyListScope
                val options: Array<out Any?> = EventProvider.entries.toTypedArray()
                val count = options.size
                val contentType = IndexedItemLookup(1, options)
                val itemContent = FilterChipContent(options, filterState, 1)
                scope.items(count, null, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
            }
            3 -> {
                val booleanValue = obj as Boolean
                filterState.value = filterState.value.copy(filterByDistance = booleanValue)
            }
            4 -> {
                val booleanValue = obj as Boolean
                filterState.value = filterState.value.copy(filterByMagnitude = booleanValue)
            }
            else -> {
                // Reached with id 5 from the magnitude slider; the value goes through roundTo(1)
                // and is widened to Double before it is stored.
                val floatValue = obj as Float
                filterState.value = filterState.value.copy(minMagnitude = floatValue.roundTo(1).toDouble())
            }
        }
    }
}
