package app.threading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.tellus.ui.WeatherCardItems
import app.ui.filter.IndexedItemLookup

/**
 * LambdaDispatcher kind 3, moved out: the dashboard's forecast row, one WeatherItem card per
 * forecast hour ([captured] the list of WeatherModel, [extra] the card tap callback; the first
 * commit names them packages and onPackageSelected).
 */
class ForecastRowItems(
    private val captured: Any?,
    private val extra: Any?,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
                val packages = captured as List<*>
                val onPackageSelected = extra as (Any?) -> Any
                val lazyListScope = p1 as LazyListScope
                lazyListScope.items(
                    packages.size,
                    null,
                    IndexedItemLookup(3, packages.toTypedArray()),
                    WeatherCardItems(packages, onPackageSelected) as @Composable LazyItemScope.(Int) -> Unit,
                )
    }
}
