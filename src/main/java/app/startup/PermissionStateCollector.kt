package app.startup

import com.zaltelor.salvatore.tellus.MainActivity
import events.MainState
import flows.ActionCollector
import flowutil.CollectDefaults
import scopes.WorkScope

/**
 * Collects the screen events and hands each one to [PermissionFlowCollector].
 */
class PermissionStateCollector(
  val activity: MainActivity,
  val state: MainState
) : suspend (WorkScope) -> Unit {
  /**
   * This suspends until the event flow completes or the scope is cancelled. Every event goes to
   * PermissionFlowCollector.
   */
  override suspend fun invoke(scope: WorkScope) {
    state.events.collect(ActionCollector(CollectDefaults.DEFAULT, PermissionFlowCollector(activity)))
  }
}
