/*
 * Resolves one dependency from the activity's Koin container, chosen by kind: 0 gives AdHolder, 1
 * MapViewModel, 2 SettingsController, and any other value AnalyticsTracker.
 */
package app.map.screen

import app.ads.AdHolder
import app.analytics.AnalyticsTracker
import app.callback2.SettingsController
import app.earthquake.map.MapViewModel
import com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity
import org.koin.android.ext.android.getKoin

class InjectedServiceGetter(
    private val activity: MapActivity,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Each call asks Koin again, with no qualifier and no parameters; whether it returns a shared
     * or new instance depends on the type's definition.
     */
    override fun invoke() = when (kind) {
        0 -> activity
            .getKoin()
            .get<Any?>(
                AdHolder::class,
                null,
                null,
            )

        1 -> activity
            .getKoin()
            .get<Any?>(
                MapViewModel::class,
                null,
                null,
            )

        2 -> activity
            .getKoin()
            .get<Any?>(
                SettingsController::class,
                null,
                null,
            )

        else -> activity
            .getKoin()
            .get<Any?>(
                AnalyticsTracker::class,
                null,
                null,
            )
    }
}
