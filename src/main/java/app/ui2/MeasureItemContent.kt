/*
 * Draws one card of the event row for a lazy list, given the item's index. It looks up that event
 * and composes its card in the caller's composition.
 */
package app.ui2

import android.icu.text.NumberFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.earthquake.map.MapViewModel
import app.util.CoordinateFormat
import app.util.formatDecimal
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel

/**
 * Item content of the event card row (FilterRowContent kind 1): the card of list[index],
 * magnitude and place; a tap runs [callback], then opens the event's detail sheet (InitAction).
 */
class MeasureItemContent(
    private val list: List<*>,
    private val unitOfMeasure: UserPreferenceModel.UnitOfMeasure?,
    private val callback: Function0<*>?,
    private val mapVm: MapViewModel?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Arguments arrive untyped as scope, index, Composer and changed mask. Only the index and the
     * Composer are used.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The index must be a Number within the list's bounds, otherwise the cast or the lookup
        // throws.
        val index = (indexArg as Number).toInt()
        // The element must be an EarthquakeModel, otherwise this throws ClassCastException.
        val event = list[index] as EarthquakeModel
        // Only cards after index 0 get a leading 8 dp spacer, so three cards have two gaps between
        // them. A tap on a card runs InitAction with the callback, the view model and this event.
        val content: @Composable () -> Unit = {
            val nf: NumberFormat = CoordinateFormat()
            if (index > 0) Spacer(Modifier.width(8.dp))
            Card(Modifier.width(260.dp).clickable(onClick = InitAction(callback, mapVm, event) as () -> Unit)) {
                // The card's content is padded 12 dp inside its 260 dp width.
                Column(Modifier.padding(12.dp)) {
                    // One decimal is shown, e.g. 5.04 gives "M 5.0 mb".
                    Text("M ${formatDecimal(event.magnitude, 1)} ${event.magType ?: ""}")
                    // Without a place, coordinates are shown with at most two decimals in the
                    // device locale's format, e.g. "41.9 lat, 12.46 lon".
                    Text(event.place ?: (nf.format(event.latitude) + " lat, " + nf.format(event.longitude) + " lon"))
                }
            }
        }
        // At run time a composable lambda is a function of a Composer and a changed mask. Passing
        // 0 asks it to compose without skipping.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composerArg as Composer, 0)
        // Unit is returned because the caller expects a result of type Any?.
        return Unit
    }
}
