package app.callback2

import E9.C_2
import E9.F_2

import H9.W_2
import H9.g0_2

import model.RemoteSettings

class SettingsController(val fetcher: RemoteConfigFetcher) {
    @JvmField
    val state: g0_2 = W_2.c(fetcher.fetchConfig())

    fun getState(): RemoteSettings = state.getValue() as RemoteSettings

    // Reads the remote settings again and publishes them to the state in this scope
    fun C_2.updateState() {
        // The fetch runs on the calling thread; only publishing runs in the launched coroutine.
        val config = fetcher.fetchConfig()
        F_2.w(this, null, null, ApplySettingsCoroutine(this@SettingsController, config, null), 3)
    }
}
