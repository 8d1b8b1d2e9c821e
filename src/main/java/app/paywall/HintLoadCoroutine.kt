/*
 * Runs a one-shot check that reads the item the snap helper currently holds and turns its forecast
 * time into an hour count. It then writes a matching hint string into the shared state. create
 * copies every captured field into a fresh instance, and invoke runs that instance's body at once.
 * invokeSuspend does all the work without suspending and returns Unit.
 */
package app.paywall

import android.content.Context
import app.ui.UiHelpers
import com.zaltelor.salvatore.tellus.R
import coroutines.Continuation
import app.coroutine.naming.CoroutineScope
import coroutines.SuspendLambda
import list.ListScrollState
import runtime.MutableState
import snapping.SnapHelper
import weather.model.WeatherModel

/** Once scrolling has stopped, sets [hintState] to the hint for the hour of the snapped forecast item. */
class HintLoadCoroutine(
    val listState: ListScrollState,
    val snapHelper: SnapHelper,
    val items: List<*>,
    val hintState: MutableState,
    val context: Context,
    completion: Continuation?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * The value argument is ignored. The new instance shares the same list state, snap helper,
     * items, hint state and context.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        val state = hintState
        val context = context
        return HintLoadCoroutine(listState, snapHelper, items, state, context, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1 as CoroutineScope, p2 as Continuation) as HintLoadCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // While a scroll is in progress nothing is written, so the state keeps its previous hint.
        if (!listState.scrollable.isScrollInProgress()) {
            val item = snapHelper.currentItem()
            if (item != null) {
                val list = items
                // An index at or past the end of items leaves the hint unchanged instead of
                // throwing.
                if (list.size > item.index()) {
                    val date = (list[item.index()] as WeatherModel).date
                    if (date != null) {
                        // Items after the seventh belong to the next day.
                        val hourOfDay = if (item.index() > 6) {
                            UiHelpers.parseHourOfDay(date) + 24
                        } else {
                            UiHelpers.parseHourOfDay(date)
                        }
                        val context = context
                        // Worked example: index 3 at hour 22 gives 22, which yields the broad
                        // hint. Index 8 at hour 5 gives 29, which yields the focused hint. Any
                        // value outside 0 to 24 also yields the focused hint.
                        val hint: String = if (hourOfDay >= 0 && hourOfDay < 25) {
                            context.resources.getString(R.string.paywall_hint_night_when_broad)
                        } else if (25 <= hourOfDay && hourOfDay < 49) {
                            context.resources.getString(R.string.paywall_hint_night_when_focused)
                        } else {
                            context.resources.getString(R.string.paywall_hint_night_when_focused)
                        }
                        hintState.value = hint
                    }
                }
            }
        }
        return Unit
    }
}
