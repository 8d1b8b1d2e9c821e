package app.navigation

import kotlinx.coroutines.CoroutineScope

/** Runs [config] once, when the destination's lifecycle is started (see [LoadEntryEffect]). */
class MapEvent(private val config: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        config()
    }
}
