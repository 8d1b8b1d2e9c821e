package app.coroutine.naming

import app.ads.AdHolder
import app.analytics.AnalyticsTracker
import app.callback2.RemoteConfigFetcher
import app.callback2.SettingsController
import app.earthquake.remote.EarthquakeRemoteSource
import app.navigation2.DirectionNavigator
import app.notification.NotificationViewModel
import app.paywall2.PaywallViewModel
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.state.SyncRepository
import app.ui.home.MainViewModel
import checkout.CheckoutCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.revenuecat.purchases.Purchases
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.RemoteSettingsProvider
import settings.UnitOfMeasureViewModel

/**
 * The dependency definitions of [ModuleDefinition] (moved here from it), selected by [kind]: each
 * resolves its dependencies from the scope and returns one new instance.
 */
class ScopeDefinition(@JvmField val kind: Int) : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            10 -> {
                val context = scope.androidContext()
                val purchaseManager = scope.get(PurchaseManager::class, null, null) as PurchaseManager
                return AdHolder(context, purchaseManager)
            }
            14 -> {
                return UserPreferenceManager(scope.androidContext())
            }
            17 -> {
                // Firebase.analytics creates the one FirebaseAnalytics instance on first use.
                val analytics = Firebase.analytics
                return AnalyticsTracker(analytics)
            }
            18 -> {
                return RemoteSettingsProvider()
            }
            19 -> {
                val helper = scope.get(RemoteSettingsProvider::class, null, null) as RemoteSettingsProvider
                return RemoteConfigFetcher(helper)
            }
            20 -> {
                val dataSource = scope.get(RemoteConfigFetcher::class, null, null) as RemoteConfigFetcher
                return SettingsController(dataSource)
            }
            21 -> {
                val context = scope.androidContext()
                // The handler is returned at once, and the payment check reports back through the
                // callback, possibly after this returns.
                val handler = PurchaseManager()
                Purchases.canMakePayments(context, callback = CheckoutCallback(9, handler))
                return handler
            }
            22 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                val sharedState = scope.get(DirectionNavigator::class, null, null) as DirectionNavigator
                return MainViewModel(preferences, sharedState)
            }
            23 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                return UnitOfMeasureViewModel(preferences)
            }
            24 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                return NotificationViewModel(preferences)
            }
            25 -> {
                // Each call creates a new navigator whose route starts from null.
                return DirectionNavigator()
            }
            26 -> {
                val purchaseManager = scope.get(PurchaseManager::class, null, null) as PurchaseManager
                return PaywallViewModel(purchaseManager)
            }
            else -> {
                // Every kind not matched above, including negative values and any above 28, builds
                // an EarthquakeRemoteSource.
                val source = scope.get(SyncRepository::class, null, null) as SyncRepository
                return EarthquakeRemoteSource(source)
            }
        }
    }
}
