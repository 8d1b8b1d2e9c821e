/*
 * Runs one of many small function bodies, picked by the fixed kind of each instance and applied to
 * the one argument it is invoked with. Most bodies cast that argument to the type they expect and
 * do one of three things: set flags on a builder, copy a state object with its loading flags
 * cleared, or fill a client or dependency-module configuration. Case 23 builds a nested
 * ModuleConfigurator(26), so these instances also feed one another. An argument of the wrong type,
 * including null for the non-nullable casts, fails with ClassCastException or NullPointerException
 * before any body runs.
 */
package app.di

import F8.H
import android.webkit.WebView
import app.analytics.AnalyticsTracker
import app.location2.LocationAvailabilityChecker
import app.cache.LocationCache
import app.callback2.RemoteConfigFetcher
import app.callback2.SettingsController
import app.dashboard.DashboardState
import app.datasource.LocalDataSource
import app.datasource.RemoteDataSource
import app.di3.DefinitionFactory
import app.di3.DefinitionModule
import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import earthquake.feed.EarthquakeEvents
import app.input.ClickEvent
import app.interactor.LocationInteractor
import app.paywall.LayoutDefaults
import app.network.NetworkModule
import app.notification.NotificationState
import app.notification.NotificationViewModel
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.rating.AppRatingHelper
import app.repository.MainRepository
import app.repository.SettingsRepository
import app.compose.BottomSheetState
import app.util.init.SharedCodecHolder
import app.ui.home.MainViewModel
import app.viewmodel.DetailViewModel
import app.viewmodel.ListViewModel
import app.paywall2.I
import settings.UnitOfMeasureViewModel
import org.koin.core.module.Module

/**
 * Several small function bodies merged into one class; [kind] selects the body that [invoke] runs.
 *
 * Cases 8, 14, 28 and the default fill a dependency module with definitions;
 * the Json builder cases only switch flags on the builder.
 */
class ModuleConfigurator(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The when is re-evaluated on every call, but kind never changes, so one instance always takes
     * the same branch; any kind outside 0 to 28 falls to the else branch.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Returns true only when the argument is null and false for any other value.
        0    -> arg == null

        1    -> {
            // Cases 1, 4, 9 and 26 run the same three flag assignments, so changing one of them
            // does not change the others.
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        // The Json flags of the notification's MapBundle moved to mapBundleJsonFlags.
        2 -> mapBundleJsonFlags(arg as kotlinx.serialization.json.JsonBuilder)

        // The hard cast throws for anything that is not a k9.g_2, while the safe cast then yields
        // null rather than throwing when that object is not also an E9.y_2.
        3    -> (arg as k9.g_2) as? E9.y_2

        4    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        // Only isLoading is changed; every other field of the state is carried over by copy.
        5    -> (arg as DashboardState).copy(isLoading = false)

        // five items, key and content type left at their defaults
        6    -> {
            val scope = arg as y.d_2
            y.d_2.d(scope, 5, LayoutDefaults.listItem, 6)
            Unit
        }

        7    -> {
            // Cases 7 and 12 set c and d but leave f as it is, unlike cases 1, 4, 9 and 26.
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            Unit
        }

        // The module body moved to ModuleBody(8).
        8 -> ModuleBody(8).invoke(arg as Module)

        9    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        10   -> locationJsonFlags(arg as kotlinx.serialization.json.JsonBuilder)

        11   -> String(arg as CharArray)

        12   -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            Unit
        }

        // The web view settings moved to configureWebView (WebViewSettings.kt).
        13   -> configureWebView(arg as WebView)

        // The module body moved to ModuleBody(14).
        14 -> ModuleBody(14).invoke(arg as Module)

        15   -> {
            // The cast exists only as a type check: a ClickEvent yields true and any other
            // argument throws.
            arg as ClickEvent
            true
        }

        16   -> {
            val builder = arg as a2.h_2
            // builder.a() runs before the field builder.a is read, so the two flags are set on
            // whatever that call leaves there; cases 16 through 20 are identical.
            builder.a()
            val argument = builder.a
            argument.z = ""
            argument.x = true
            Unit
        }

        17   -> {
            val builder = arg as a2.h_2
            builder.a()
            val argument = builder.a
            argument.z = ""
            argument.x = true
            Unit
        }

        18   -> {
            val builder = arg as a2.h_2
            builder.a()
            val argument = builder.a
            argument.z = ""
            argument.x = true
            Unit
        }

        19   -> {
            val builder = arg as a2.h_2
            builder.a()
            val argument = builder.a
            argument.z = ""
            argument.x = true
            Unit
        }

        20   -> {
            val builder = arg as a2.h_2
            builder.a()
            val argument = builder.a
            argument.z = ""
            argument.x = true
            Unit
        }

        21   -> {
            // The sheet state is only type-checked; the same I.a value is returned for every
            // sheet.
            arg as BottomSheetState
            I.a
        }

        22   -> {
            val builder = arg as W9.h_2
            builder.c = false
            Unit
        }

        23   -> {
            val config = arg as I8.c_2
            // The ModuleConfigurator(26) passed here is the body that sets c, d and f on the
            // builder Z2.b_2.c works with.
            val json = Z2.b_2.c(ModuleConfigurator(26))
            val contentType = Q8.c_2.a
            val converter = T8.c_2(json)
            // the content type is compared with itself, so the first matcher is always taken
            val matcher: Q8.f = if (contentType == contentType) I8.j.x else k8.c_2(17, contentType)
            // Adds to config.b, so each run of this case appends one more converter entry.
            config.b.add(I8.b_2(converter, contentType, matcher))
            Unit
        }

        24   -> {
            val config = arg as J8.g_2
            // Both fields are overwritten on every call, so earlier values on config are lost.
            config.a = J8.m_2(0)
            config.b = 5
            Unit
        }

        25   -> {
            val timeouts = arg as H
            val timeout: Long? = 30000L
            // H.a is called with the value before each of the three assignments, so all three
            // fields end up holding 30000.
            H.a(timeout)
            timeouts.a = timeout
            H.a(timeout)
            timeouts.b = timeout
            H.a(timeout)
            timeouts.c = timeout
            Unit
        }

        26   -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        27   -> (arg as NotificationState).copy(isLoading = false, isRefreshing = false)

        // The module body moved to ModuleBody(28).
        28 -> ModuleBody(28).invoke(arg as Module)

        else -> {
            // ModuleBody(kind) fills the module first, and the three definitions below are added
            // after it, each with factory kind 2, 4 or 6 and a zero byte.
            val scopeQualifier = Fa.a_2.c
            val module = arg as Ca.a_2
            // The definitions the app uses (DefinitionFactory 3, 5, 7) moved to ModuleBody's
            // default case; these three build classes no caller uses.
            ModuleBody(kind).invoke(module as Module)
            module.a(Aa.d_2(ya.b_2(scopeQualifier, RemoteDataSource::class, DefinitionFactory(2, 0.toByte()), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, MainRepository::class, DefinitionFactory(4, 0.toByte()), 1)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, ListViewModel::class, DefinitionFactory(6, 0.toByte()), 2)))
            Unit
        }
    }
}
