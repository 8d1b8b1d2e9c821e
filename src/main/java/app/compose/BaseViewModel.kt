package app.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base of the screen view models: one state [S] held in a StateFlow, events [E] coming in from
 * the UI through [sendEvent] to [handleEvent], and one-off effects [F] going out to the UI through
 * [events]. Each effect is delivered once, to one collector; effects sent while nobody collects
 * wait in the channel.
 */
abstract class BaseViewModel<S, E, F> : ViewModel() {

    /** The state the screen starts from; read once, when the view model is built. */
    abstract fun initialState(): S

    abstract fun handleEvent(event: E)

    @JvmField
    val stateFlow: MutableStateFlow<S> = MutableStateFlow(initialState())

    /** The same flow as [stateFlow], under the name some callers use. */
    val mutableState: MutableStateFlow<S>
        get() = stateFlow

    @JvmField
    val state: StateFlow<S> = stateFlow.asStateFlow()

    /** The same flow as [state], under the name the screens use. */
    @JvmField
    val uiState: StateFlow<S> = state

    private val effects = Channel<F>(Channel.BUFFERED)

    /** The effects for the UI to carry out, each once. */
    @JvmField
    val events: Flow<F> = effects.receiveAsFlow()

    fun getState(): S = stateFlow.value

    fun setState(state: S) {
        stateFlow.value = state
    }

    fun setState(reducer: S.() -> S) {
        stateFlow.update { it.reducer() }
    }

    fun updateState(transform: (S) -> S) {
        stateFlow.update(transform)
    }

    /** UI to view model: the event is handled right away, on the caller's thread. */
    fun sendEvent(event: E) {
        handleEvent(event)
    }

    suspend fun emitEvent(effect: F) {
        effects.send(effect)
    }

    /** Same as [emitEvent]. */
    suspend fun collectEvents(effect: F) {
        effects.send(effect)
    }

    /** [emitEvent] from outside a coroutine. */
    fun sendEffect(effect: F) {
        viewModelScope.launch { effects.send(effect) }
    }

    /** [emitEvent] from outside a coroutine, with the effect built by [builder]. */
    fun setEffect(builder: () -> F) {
        val effect = builder()
        viewModelScope.launch { effects.send(effect) }
    }
}
