package app.callback2

import app.model.AppRemoteModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsController(val fetcher: RemoteConfigFetcher) {
    @JvmField
    val state: MutableStateFlow<AppRemoteModel> = MutableStateFlow(fetcher.fetchConfig())

    fun getAppRemoteModel(): AppRemoteModel = state.value

    // Reads the remote settings again and publishes them to the state in this scope
    fun updateState(coroutineScope: CoroutineScope) {
        // The fetch runs on the calling thread; only publishing runs in the launched coroutine.
        val config = fetcher.fetchConfig()
        coroutineScope.launch { state.emit(config) }
    }

    // Hands every remote settings value, the current one first, to block in this scope
    fun observe(coroutineScope: CoroutineScope, block: (AppRemoteModel) -> Unit) {
        coroutineScope.launch { state.collect { block(it) } }
    }
}
