/*
 * Collects the view model's flow until it completes. Each emitted status is passed to a new
 * CollectUpdatesAction.
 */
package app.dashboard

import android.content.Context
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class ObserveEventsAction(private val viewModel: DashboardViewModel, private val listState: PermissionsState, private val context: Context) {

    suspend operator fun invoke() {
        viewModel.flow.onEach { CollectUpdatesAction(listState, context)(it) }.collect()
    }
}
