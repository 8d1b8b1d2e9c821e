package app.notification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads the stored user preferences and publishes them in the screen state.
 */
class PreferenceStateLoader(
    private val viewModel: NotificationViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val load = viewModel.userPreferenceManager.get()
        // Replaces the whole state with a copy carrying the loaded model. A non-null model ends
        // the screen's loading placeholder.
        val updatedState = viewModel.getState().copy(userPreferenceModel = load)
        viewModel.mutableState.update { updatedState }
    }
}
