/*
 * Fills lazy lists on the filter screen: invoke receives a LazyListScope and adds rows according
 * to kind. Kind 0 builds unit rows from a MapPreference. Kind 1 shows a given list through
 * MeasureItemContent. Any other kind reads a MapUiState and, when its remote maps settings allow
 * it, adds a sticky header followed by unit rows. The two constructors decide how host and
 * callback are typed, and the second one always sets kind 1 and stores the MapViewModel in host.
 */
package app.ui.filter

import app.dashboard.ListIndexAction
import android.content.Context
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import labels.MapLabels
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import app.ui2.MeasureItemContent
import app.ui2.StickyHeaderContent
import app.ui.filter.FilterChipItems as PaywallListItems

// LazyListScope content for the filter screen rows
class FilterRowContent : Function1<Any?, Any?> {
    @JvmField val kind: Int
    /**
     * Must be a MapPreference or null for kind 0, a non-null List for kind 1 and a non-null
     * MapUiState otherwise, or the casts in invoke throw.
     */
    @JvmField val data: Any?
    @JvmField val host: Any?            // Context for kinds 0 and 2, MapViewModel for kind 1
    @JvmField val unitOfMeasure: UserPreferenceModel.UnitOfMeasure?
    @JvmField val callback: Any?

    constructor(
        data: Any?,
        context: Context?,
        unitOfMeasure: UserPreferenceModel.UnitOfMeasure?,
        callback: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.data = data
        this.host = context
        this.unitOfMeasure = unitOfMeasure
        // For kinds other than 0 and 1, callback is expected to hold the MapViewModel rather than
        // a function, because invoke casts it that way.
        this.callback = callback
    }

    constructor(
        list: List<*>?,
        unitOfMeasure: UserPreferenceModel.UnitOfMeasure?,
        callback: Function0<*>?,
        mapViewModel: MapViewModel?,
    ) {
        // Kind is fixed here, so this constructor always yields the measure-list content.
        this.kind = 1
        this.data = list
        this.unitOfMeasure = unitOfMeasure
        this.callback = callback
        this.host = mapViewModel
    }

    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val preference = data as MapPreference?
                val context = host as Context?
                val callbackFn = callback as Function0<*>?
                val scope = receiver as LazyListScope
                // The rows are computed from the preference, context and unit each time invoke
                // runs; an empty result adds no rows.
                val items = MapLabels.unitItems(preference, context, unitOfMeasure)
                val count = items.size
                // No key function is given, so rows are keyed by position. ListIndexAction(4,
                // items) goes in as the content-type function, and each row gets the callback with
                // mode 1.
                scope.items(
                    count,
                    null,
                    ListIndexAction(4, items),
                    PaywallListItems(items, callbackFn, 1) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }

            1 -> {
                // Unlike kind 0, a null list is not accepted here and the cast throws.
                val list = data as List<*>
                val callbackFn = callback as Function0<*>?
                val mapVm = host as MapViewModel?
                val scope = receiver as LazyListScope
                val count = list.size
                scope.items(
                    count,
                    null,
                    ListIndexAction(5, list),
                    MeasureItemContent(list, unitOfMeasure, callbackFn, mapVm) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }

            else -> {
                val state = data as MapUiState
                val context = host as Context?
                val mapVm = callback as MapViewModel?
                val scope = receiver as LazyListScope

                // The rows are shown only when the remote maps settings enable them
                val mapsSettings = state.appRemoteModel.mapsSettings
                // A null mapsSettings counts as disabled, so nothing at all is added to the scope.
                val enabled = mapsSettings?.showMapsFilters ?: false
                if (enabled) {
                    // The header is added before the items, so it stays pinned above the unit rows
                    // while they scroll.
                    scope.stickyHeader(content = StickyHeaderContent(mapVm) as @Composable LazyItemScope.() -> Unit)

                    val keys = MapLabels.unitItems(
                        state.mapPreference,
                        context,
                        unitOfMeasure
                    )
                    val count = keys.size
                    // Unlike kind 0, the row content receives the MapViewModel and mode 2 instead
                    // of the callback.
                    scope.items(
                        count,
                        null,
                        ListIndexAction(6, keys),
                        PaywallListItems(keys, mapVm, 2) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                return Unit
            }
        }
        return Unit
    }
}
