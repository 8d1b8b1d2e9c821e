package app.compose

import kotlinx.coroutines.CoroutineScope

/** A launch block that hands [event] to the view model's effects. */
class EventFlowCollectContinuation<F>(
    val viewModel: BaseViewModel<*, *, F>,
    val event: F
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emitEvent(event)
    }
}
