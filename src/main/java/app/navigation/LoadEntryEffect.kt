/*
 * Coroutine block that does nothing when there is no back stack entry; otherwise it waits until
 * the entry's lifecycle is at least STARTED, then runs MapEvent(config).
 */
package app.navigation

import androidx.lifecycle.whenStarted
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

class LoadEntryEffect(
    private val backStackEntry: NavBackStackEntry?,
    private val config: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val entry = backStackEntry ?: return
        entry.lifecycle.whenStarted(MapEvent(config))
    }
}
