/*
 * Exercises StateHolderBase through Counter, whose integer events are added to an integer state.
 * Each event also emits the Shown sheet state and sends a Done effect that carries the state after
 * the addition. Sending 2 and then 3 therefore leaves state 5 and the sheet Shown, and yields
 * Done(2) and then Done(5), each read once from the events flow.
 */
package app.compose

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseViewModelTest {
    object Shown : BottomSheetState
    data class Done(val total: Int) : UiEffect

    class Counter : StateHolderBase<Int, Int>() {
        override fun initialState() = 0
        override fun createState(): BottomSheetState? = null
        override fun handleEvent(event: Int) {
            setState { this + event }
            emitState(Shown)
            sendEffect(Done(getState()))
        }
    }

    @Test
    fun eventsUpdateStateAndSheetAndEachEffectArrivesOnce() = runBlocking {
        val vm = Counter()
        assertEquals(0, vm.state.value)
        assertEquals(null, vm.flow.value)

        vm.sendEvent(2)
        vm.sendEvent(3)

        assertEquals(5, vm.uiState.value)
        assertEquals(Shown, vm.flow.value)
        assertEquals(Done(2), vm.events.first())
        assertEquals(Done(5), vm.events.first())
    }
}
