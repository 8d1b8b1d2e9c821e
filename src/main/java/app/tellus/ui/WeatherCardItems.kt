package app.tellus.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import weather.model.WeatherModel

/**
 * Item content of the dashboard's forecast row (moved from app/paywall/PaywallListItems.kt case 0):
 * the WeatherItem card of listData's forecast hour at the item's index; a tap runs callback.
 */
class WeatherCardItems(
    @JvmField val listData: List<*>,
    @JvmField val callback: Any,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The four arguments are item scope, item index, composer and changed flags. The index must
     * lie within listData, or the list lookup throws IndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
                val itemScope = scopeArg as LazyItemScope?
                val a0 = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // When bits 1-2 of changed are unset, this adds 4 if the scope changed or 2 if
                // not. Bits 4-5 get 32 or 16 for the index in the same way.
                var dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(a0)) 32 else 16)
                }
                // Drawing is skipped only when dirty masked with 0x93 equals 146. For example,
                // changed = 128 with scope and index unchanged gives 128|2|16 = 146, which
                // qualifies if composer.skipping holds.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The elements are the forecast's WeatherModels.
                    val weather = listData[a0] as WeatherModel
                    composer.startReplaceGroup(12582812)
                    // ItemCard is WeatherItem, run on this composer through a composable lambda.
                    val itemCard: @Composable () -> Unit = { WeatherItem(weather, a0, callback as (WeatherModel) -> Unit) }
                    // Masking with 0x70 forwards only the index bits of dirty.
                    (itemCard as (Composer, Int) -> Unit).invoke(composer, dirty and 0x70)
                    composer.endReplaceGroup()
                }
                return Unit
    }
}
