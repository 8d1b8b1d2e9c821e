/*
 * Resolves one dependency for the activity, chosen by index. 0 returns the activity's
 * ViewModelStore, 1 to 4 fetch the data store, core, feature and preferences services from the
 * activity's scope, and any other index gets the platform service.
 */
package app.startup

import com.zaltelor.salvatore.tellus.MainActivity
import com.google.android.gms.internal.play_billing.ScopeProvider
import core.CoreService
import features.FeatureService
import platform.PlatformService
import prefs.Preferences
import store.AppDataStore

class ViewModelLazy(
  val activity: MainActivity,
  val index: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (index) {
      0 -> activity.viewModelStore
      1 -> ScopeProvider.scopeOf(activity).get(null, null, AppDataStore::class)
      2 -> ScopeProvider.scopeOf(activity).get(null, null, CoreService::class)
      3 -> ScopeProvider.scopeOf(activity).get(null, null, FeatureService::class)
      4 -> ScopeProvider.scopeOf(activity).get(null, null, Preferences::class)
      else -> ScopeProvider.scopeOf(activity).get(null, null, PlatformService::class)
    }
  }
}
