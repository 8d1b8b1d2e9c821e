/*
 * Builds the app's injected objects for Koin: each ScopeDefinition is created with a kind and,
 * when called with a scope, resolves what that kind's object needs from the scope and returns a
 * new instance. No kind reads the parameters holder. Several kinds depend on what other kinds
 * build. The location chain is the checker of kind 13, the cache of kind 15 and the interactor of
 * kind 16. The remote settings chain is the provider of kind 18, the fetcher of kind 19 and the
 * controller of kind 20. Those types must be resolvable in the same scope for the lookups to
 * succeed.
 */
package app.coroutine.naming

import app.ads.AdHolder
import android.content.Context
import app.analytics.AnalyticsTracker
import app.dashboard.DashboardViewModel
import app.location.LocationInteractor
import app.location2.LocationAvailabilityChecker
import earthquake.feed.EarthquakeEvents
import forecastdomain.GetForecastWeatherUseCase
import geocodedomain.GeocodeUseCase
import locationcache.LocationCache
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
    /**
     * Every lookup passes no qualifier and no parameters, so it gets the default definition of
     * that class. Each result is cast to the expected class, so an object of another type would
     * throw ClassCastException here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        when (kind) {
            3 -> {
                val mapHelper = scope.get(EarthquakeEvents::class, null, null) as EarthquakeEvents
                val forecast = scope.get(GetForecastWeatherUseCase::class, null, null) as GetForecastWeatherUseCase
                val geocode = scope.get(GeocodeUseCase::class, null, null) as GeocodeUseCase
                val locationInteractor = scope.get(LocationInteractor::class, null, null) as LocationInteractor
                val sharedState = scope.get(DirectionNavigator::class, null, null) as DirectionNavigator
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                val ratingRepository = scope.get(SettingsController::class, null, null) as SettingsController
                val purchaseManager = scope.get(PurchaseManager::class, null, null) as PurchaseManager
                // The eight dependencies are passed by position, so their order must match
                // DashboardViewModel's constructor parameters.
                return DashboardViewModel(
                    mapHelper,
                    forecast,
                    geocode,
                    locationInteractor,
                    sharedState,
                    preferences,
                    ratingRepository,
                    purchaseManager
                )
            }
            10 -> {
                val context = scope.androidContext()
                val purchaseManager = scope.get(PurchaseManager::class, null, null) as PurchaseManager
                // AdHolder starts loading an interstitial in its init block unless the user is
                // premium, so resolving this kind can already start an ad request.
                return AdHolder(context, purchaseManager)
            }
            13 -> {
                // Context is resolved here as a registered dependency, while the other kinds take
                // the scope's Android context.
                val context = scope.get(Context::class, null, null) as Context
                return LocationAvailabilityChecker(context)
            }
            14 -> {
                return UserPreferenceManager(scope.androidContext())
            }
            15 -> {
                val checker = scope.get(LocationAvailabilityChecker::class, null, null) as LocationAvailabilityChecker
                // The cache is built on the availability checker of kind 13, and kind 16 in turn
                // builds the interactor on this cache.
                return LocationCache(checker)
            }
            16 -> {
                val cache = scope.get(LocationCache::class, null, null) as LocationCache
                // Preferences are opened under a fixed file name with mode 0, private to the app.
                // Renaming the file means values saved earlier are no longer read.
                val sharedPreferences = scope.androidContext().getSharedPreferences("tellusLastLocationKey", 0)
                return LocationInteractor(cache, sharedPreferences)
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
                // Resolving the controller builds the remote settings chain down to kind 18,
                // because the fetcher of kind 19 needs the provider.
                return SettingsController(dataSource)
            }
            21 -> {
                val context = scope.androidContext()
                // The handler is returned at once, and the payment check reports back through the
                // callback, possibly after this returns.
                val handler = PurchaseManager()
                // The callback receives the same handler that is returned, so the result of the
                // check lands on the returned object.
                Purchases.canMakePayments(context, callback = CheckoutCallback(9, handler))
                return handler
            }
            22 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                val sharedState = scope.get(DirectionNavigator::class, null, null) as DirectionNavigator
                // The main view model takes the preferences manager and the navigator, the same
                // two types that the dashboard of kind 3 resolves.
                return MainViewModel(preferences, sharedState)
            }
            23 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                return UnitOfMeasureViewModel(preferences)
            }
            24 -> {
                val preferences = scope.get(UserPreferenceManager::class, null, null) as UserPreferenceManager
                // Kinds 23 and 24 each take only the preferences manager.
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
