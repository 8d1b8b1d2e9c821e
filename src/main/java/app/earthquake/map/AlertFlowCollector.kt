/*
 * Connects the view model's permission events to an AlertCollector built from the given
 * permissions state and context. Because eventFlow is a SharedFlow, run suspends until its
 * coroutine is cancelled.
 */
package app.earthquake.map

import android.content.Context
import app.permissions2.PermissionsState

class AlertFlowCollector(
    private val viewModel: MapViewModel,
    private val repository: PermissionsState,
    private val context: Context,
) {
    suspend fun run() {
        viewModel.eventFlow.collect(
            AlertCollector(
                repository
                , context
            )
        )
    }
}
