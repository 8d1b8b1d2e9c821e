package app.ads

import com.zaltelor.salvatore.tellus.MainActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The main screen's route callback: counts the screens shown and shows the interstitial every
 * interval (AppRemoteModel.interstitialShowFactor). (Moved from DashboardActionCallback kind 16.)
 */
class InterstitialCounter(
    private val target: Ref.IntRef,
    private val argument: MainActivity,
) : (String?) -> Unit {
    override fun invoke(route: String?) {
            // The counter grows by one per call and triggers an ad only when it is positive and a
            // multiple of the interval, which defaults to 5 when unset. With 5: calls 1 to 5 raise
            // it from 0 to 5, and call 6 shows the ad and resets it to 0.
                val counter = target
                val activity = argument
                val count = counter.element
                val interval = activity.remoteConfigRepository().getAppRemoteModel().interstitialShowFactor
                val remainder = count % (interval ?: 5)
                val current = counter.element
                if (current > 0 && remainder == 0) {
                    activity.adManager.showAd(WeakReference(activity), null)
                    counter.element = 0
                } else {
                    counter.element = current + 1
                }
    }
}
