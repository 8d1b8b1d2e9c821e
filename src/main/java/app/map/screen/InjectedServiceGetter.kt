package app.map.screen

import app.ads.AdHolder
import app.analytics.AnalyticsTracker
import app.callback2.SettingsController
import app.earthquake.map.MapViewModel
import com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity
import com.google.android.gms.internal.play_billing.ComponentScopes

/**
 * Resolves one dependency from the activity's component scope, picked by kind: 0 AdHolder, 1
 * MapViewModel, 2 SettingsController, anything else AnalyticsTracker.
 */
class InjectedServiceGetter(
    private val activity: MapActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Each call resolves again, since this class caches nothing.
     */
    override fun invoke() = when (kind) {
        0 -> ComponentScopes
            .scopeOf(activity)
            .resolve(
                null,
                null,
                AdHolder::class,
            )

        1 -> ComponentScopes
            .scopeOf(activity)
            .resolve(
                null,
                null,
                MapViewModel::class,
            )

        2 -> ComponentScopes
            .scopeOf(activity)
            .resolve(
                null,
                null,
                SettingsController::class,
            )

        else -> ComponentScopes
            .scopeOf(activity)
            .resolve(
                null,
                null,
                AnalyticsTracker::class,
            )
    }
}
