/*
 * Supplies one object each time it is invoked, chosen by qualifierType: 0 requests
 * UserPreferenceManager, 1 requests AnalyticsTracker, and any other value requests
 * LocationInteractor. Each branch passes the service to q0_2.X and asks the result's a for that
 * class.
 */
package app.messaging

import app.analytics.AnalyticsTracker
import com.zaltelor.salvatore.tellus.notification.TellusFirebaseMessagingService
import com.google.android.gms.internal.play_billing.q0_2
import app.location.LocationInteractor
import app.preferences.UserPreferenceManager

class DependencyProvider(
    private val service: TellusFirebaseMessagingService,
    private val qualifierType: Int
) : Function0<Any?> {

    override fun invoke() = when (qualifierType) {
        0 -> {
            val injector = q0_2.X(service)
            injector.a(null, null, UserPreferenceManager::class)
        }
        1 -> {
            val injector = q0_2.X(service)
            injector.a(null, null, AnalyticsTracker::class)
        }
        else -> {
            val injector = q0_2.X(service)
            injector.a(null, null, LocationInteractor::class)
        }
    }
}
