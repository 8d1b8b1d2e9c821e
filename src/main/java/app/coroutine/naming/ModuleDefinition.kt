/*
 * Acts as a two-argument function whose behaviour is fixed by the integer kind given at
 * construction and reused on every invoke call. Some kinds fold coroutine context elements: they
 * take an accumulator and one element and return the next accumulator. Some build dependencies
 * from a scope and its parameters, and some render a composable body and return Unit. Each branch
 * casts both arguments to the types it expects, so a caller must pass values that match the kind
 * or a ClassCastException is thrown.
 */
package app.coroutine.naming

import ads.AdHolder
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import appcore.CoreApp
import app.purchase.PurchaseManager
import callbacks.CallbackElement
import checkout.CheckoutCallback
import com.zaltelor.salvatore.di.purchaseModuleMarker
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import composition.ComposeFlags
import composition.UiComposer
import config.RemoteConfigStore
import contexts.BaseModel
import contexts.CoroutineContextRef
import dashboard.DashboardViewModel
import dispatching.ContinuationWrapper
import flows.DefaultValues
import forecastdomain.GetForecastWeatherUseCase
import geocodedomain.GeocodeUseCase
import app.ui.home.MainViewModel
import injection.DependencyScope
import locationcache.LocationCache
import locationdata.LocationInteractor
import app.location2.LocationAvailabilityChecker
import app.maps.MapHelper
import app.notification.NotificationViewModel
import panes.PaneContent
import parameters.DefinitionParams
import app.paywall2.PaywallViewModel
import platform.PlatformContent
import platform.ScopeContext
import app.preferences.UserPreferenceManager
import rating.RatingDataSource
import rating.RatingRepository
import review.AppRatingHelper
import screens.PreviewContent
import screens.ScreenContent
import shared.SharedStateHolder
import app.state.SyncRepository
import syncsource.SyncSource
import tracking.AnalyticsInstance
import settings.UnitOfMeasureViewModel
import widgets.WidgetContent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Context folds, dependency definitions and composable bodies, selected by [kind].
 */
class ModuleDefinition(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The variant argument is discarded and only kind is kept, so two instances with equal kind
     * behave the same whatever variant they were given.
     */
    constructor(variant: Int, kind: Int) : this(kind)

    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                // Passes the accumulator through untouched. The element is only cast, so a fold
                // with this kind returns its initial Boolean.
                val flag = first as Boolean
                second as BaseModel?
                return flag
            }
            1 -> {
                // Merges the element into the accumulated context, the step used when combining
                // contexts element by element.
                return (first as CoroutineContextRef).plus(second as BaseModel)
            }
            2 -> {
                return (first as CoroutineContextRef).plus(second as BaseModel)
            }
            // Dependency kinds are handed to a fresh ScopeDefinition built with the same kind,
            // which receives the scope and parameters.
            3, 13, 15, 16 -> return ScopeDefinition(kind).invoke(first as Scope, second as ParametersHolder)
            4 -> {
                val composer = first as UiComposer
                second as Int
                // The second argument is cast to Int but never used. The screen renders on the
                // given composer with ComposeFlags.update(1).
                ScreenContent.render(ComposeFlags.update(1), composer)
                return Unit
            }
            5 -> {
                val count = first as Int
                // Counts every element whatever its type: a fold starting from 0 over three
                // elements ends at 3.
                second as BaseModel?
                return count + 1
            }
            6 -> {
                val element = second as BaseModel?
                var result = first
                if (element is CallbackElement) {
                    // Counts matching elements; a zero count is replaced by the element itself
                    val count = first as? Int ?: 1
                    // Example: an Int accumulator of 2 becomes 3. A non-Int accumulator, such as
                    // an element stored by an earlier step, counts as 1 and becomes 2. Elements
                    // that are not CallbackElement leave the accumulator unchanged.
                    result = if (count == 0) element else count + 1
                }
                return result
            }
            7 -> {
                // Keeps the first CallbackElement found; later elements do not replace it, so a fold
                // ends non-null if any element was a CallbackElement.
                val found = first as CallbackElement?
                val element = second as BaseModel?
                return found ?: if (element is CallbackElement) element else null
            }
            8 -> {
                // Returns the accumulator unchanged, so this fold yields whatever wrapper it
                // started with.
                val wrapper = first as ContinuationWrapper?
                second as BaseModel?
                return wrapper
            }
            9 -> {
                val composer = first as UiComposer
                second as Int
                PreviewContent.render(ComposeFlags.update(1), composer)
                return Unit
            }
            10, 14, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 -> return ScopeDefinition(kind).invoke(first as Scope, second as ParametersHolder)
            11 -> {
                val scope = first as DependencyScope
                second as DefinitionParams
                // Resolves PurchaseManager with no qualifier and no parameters, then combines it
                // with the Android context from the same scope to build the remote config store.
                val purchaseManager = scope.resolve(null, null, PurchaseManager::class) as PurchaseManager
                val context = ScopeContext.androidContext(scope)
                return RemoteConfigStore(context, purchaseManager)
            }
            12 -> {
                val composer = first as UiComposer
                second as Int
                PlatformContent.render(ComposeFlags.update(1), composer)
                return Unit
            }
            27 -> {
                val composer = first as UiComposer
                second as Int
                WidgetContent.render(ComposeFlags.update(1), composer)
                return Unit
            }
            28 -> {
                val composer = first as UiComposer
                second as Int
                // Follows the same pattern as the other render branches, but passes 55 rather than
                // 1 to ComposeFlags.update.
                PaneContent.render(ComposeFlags.update(55), composer)
                return Unit
            }
            else -> return ScopeDefinition(kind).invoke(first as Scope, second as ParametersHolder)
        }
    }
}
