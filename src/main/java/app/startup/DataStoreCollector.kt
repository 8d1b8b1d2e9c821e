package app.startup

import collectors.IndexedCollector
import com.zaltelor.salvatore.tellus.MainActivity
import routing.Router
import scopes.WorkScope
import store.AppDataStore

/**
 * Collects the data store's open count flow for the given router.
 */
class DataStoreCollector(
  val activity: MainActivity,
  val handler: Router,
) : suspend (WorkScope) -> Unit {
  override suspend fun invoke(scope: WorkScope) {
    // Each emitted open count is forwarded to the router until the flow ends or the scope is
    // cancelled.
    val openCount = (activity.dataStore.value as AppDataStore).openCountFlow
    openCount.collect(IndexedCollector(8, handler))
  }
}
