package app.startup

import collectors.IndexedCollector
import events.MainState
import scopes.WorkScope
import viewstate.ViewStateHolder

/**
 * Collects the UI state flow into the view state holder.
 */
class SettingsStateCollector(
  val state: MainState,
  val viewState: ViewStateHolder
) : suspend (WorkScope) -> Unit {
  /**
   * This suspends for as long as uiState emits, and each value goes to the view state holder.
   */
  override suspend fun invoke(scope: WorkScope) {
    val collector = IndexedCollector(7, viewState)
    state.uiState.collect(collector)
  }
}
