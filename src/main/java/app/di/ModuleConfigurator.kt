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

/**
 * Several small function bodies merged into one class; [kind] selects the body that [invoke] runs.
 *
 * Cases 8, 14, 28 and the default fill a dependency module with definitions;
 * the Json builder cases only switch flags on the builder.
 */
class ModuleConfigurator(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Any kind outside 0 to 28 runs the default module body, and each case throws
     * ClassCastException when arg is not the type it casts to.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Returns a Boolean that is true only for a null argument.
        0    -> arg == null

        1    -> {
            // Cases 1, 4, 9, 10 and 26 set c, d and f; cases 2, 7 and 12 set only c and d.
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        2    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            Unit
        }

        // The first cast throws for a non-k9.g_2 argument, but the second is a safe cast, so any
        // other value yields null.
        3    -> (arg as k9.g_2) as? E9.y_2

        4    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        // Returns a modified copy and leaves the passed state untouched.
        5    -> (arg as DashboardState).copy(isLoading = false)

        // five items, key and content type left at their defaults
        6    -> {
            val scope = arg as y.d_2
            y.d_2.d(scope, 5, LayoutDefaults.listItem, 6)
            Unit
        }

        7    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            Unit
        }

        8 -> {
            val scopeQualifier = Fa.a_2.c
            val module = arg as Ca.a_2
            // Throughout this class Aa.d_2 is always paired with 1 and Aa.a_2 with 2 as the last
            // ya.b_2 argument; each type here has its own E9.w_2 index, 13 to 21 in order.
            module.a(Aa.d_2(ya.b_2(scopeQualifier, LocationAvailabilityChecker::class, E9.w_2(13), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, UserPreferenceManager::class, E9.w_2(14), 1)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, LocationCache::class, E9.w_2(15), 2)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, LocationInteractor::class, E9.w_2(16), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, AnalyticsTracker::class, E9.w_2(17), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, AppRatingHelper::class, E9.w_2(18), 1)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, RemoteConfigFetcher::class, E9.w_2(19), 2)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, SettingsController::class, E9.w_2(20), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, PurchaseManager::class, E9.w_2(21), 1)))
            Unit
        }

        9    -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            builder.f = true
            Unit
        }

        10   -> locationJsonFlags(arg as kotlinx.serialization.json.JsonBuilder)

        // Builds a new String from the characters.
        11   -> String(arg as CharArray)

        12   -> {
            val builder = arg as W9.h_2
            builder.c = true
            builder.d = true
            Unit
        }

        13   -> {
            val view = arg as WebView
            // Replaces the whole user agent with a fixed value rather than appending to the
            // existing one.
            view.settings.userAgentString = "Mozilla/5.0"
            view.settings.javaScriptEnabled = true
            Unit
        }

        14 -> {
            val scopeQualifier = Fa.a_2.c
            val module = arg as Ca.a_2
            val includes = arrayOf<Ca.a_2>(SharedCodecHolder.module, NetworkModule.module)
            // The included modules are added before this module's own definitions.
            module.e.addAll(includes)
            module.a(Aa.a_2(ya.b_2(scopeQualifier, MainViewModel::class, E9.w_2(22), 2)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, UnitOfMeasureViewModel::class, E9.w_2(23), 2)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, NotificationViewModel::class, E9.w_2(24), 2)))
            Unit
        }

        15   -> {
            arg as ClickEvent
            // Always reports the event as consumed, whatever its content.
            true
        }

        16   -> {
            val builder = arg as a2.h_2
            builder.a()
            val argument = builder.a
            // The fields are set on builder.a as it stands after builder.a() has run, and cases 16
            // to 20 repeat this same body.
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
            arg as BottomSheetState
            // Returns I.a for every sheet state.
            I.a
        }

        22   -> {
            val builder = arg as W9.h_2
            // Clears only c; d and f keep whatever value they had.
            builder.c = false
            Unit
        }

        23   -> {
            val config = arg as I8.c_2
            // ModuleConfigurator(26) switches on c, d and f for this Json builder.
            val json = Z2.b_2.c(ModuleConfigurator(26))
            val contentType = Q8.c_2.a
            val converter = T8.c_2(json)
            // the content type is compared with itself, so the first matcher is always taken
            val matcher: Q8.f = if (contentType == contentType) I8.j.x else k8.c_2(17, contentType)
            config.b.add(I8.b_2(converter, contentType, matcher))
            Unit
        }

        24   -> {
            val config = arg as J8.g_2
            config.a = J8.m_2(0)
            config.b = 5
            Unit
        }

        25   -> {
            val timeouts = arg as H
            // The value 30000 goes into all three fields, a, b and c, and H.a runs on it before
            // each assignment.
            val timeout: Long? = 30000L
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

        // Clears both flags in a single copy.
        27   -> (arg as NotificationState).copy(isLoading = false, isRefreshing = false)

        28 -> {
            val scopeQualifier = Fa.a_2.c
            val module = arg as Ca.a_2
            val includes = arrayOf<Ca.a_2>(DefinitionModule.module)
            module.e.addAll(includes)
            module.a(Aa.d_2(ya.b_2(scopeQualifier, EarthquakeRemoteSource::class, E9.w_2(29), 1)))
            // Across case 28 and the default, the DefinitionFactory indices run from 0 to 7 with
            // none repeated.
            module.a(Aa.d_2(ya.b_2(scopeQualifier, EarthquakeRepository::class, DefinitionFactory(0, 0.toByte()), 1)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, EarthquakeEvents::class, DefinitionFactory(1, 0.toByte()), 2)))
            Unit
        }

        else -> {
            val scopeQualifier = Fa.a_2.c
            val module = arg as Ca.a_2
            val includes = arrayOf<Ca.a_2>(DefinitionModule.module)
            module.e.addAll(includes)
            module.a(Aa.d_2(ya.b_2(scopeQualifier, RemoteDataSource::class, DefinitionFactory(2, 0.toByte()), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, LocalDataSource::class, DefinitionFactory(3, 0.toByte()), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, MainRepository::class, DefinitionFactory(4, 0.toByte()), 1)))
            module.a(Aa.d_2(ya.b_2(scopeQualifier, SettingsRepository::class, DefinitionFactory(5, 0.toByte()), 1)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, ListViewModel::class, DefinitionFactory(6, 0.toByte()), 2)))
            module.a(Aa.a_2(ya.b_2(scopeQualifier, DetailViewModel::class, DefinitionFactory(7, 0.toByte()), 2)))
            Unit
        }
    }
}
