/*
 * Shares the earthquake shown in the dashboard's detail sheet: on each invoke it logs a share-tap
 * analytics event, then builds a long and a short text from the event and hands both to shareText.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.Param
import app.dashboard.DashboardIntent
import app.dashboard.EarthquakeDetail
import app.format.roundTo
import app.util.shareText

/** ActionFunction type 3, moved out: shares the event of the dashboard's detail sheet as text. */
class ShareEventAction(
    private val context: Context,
    private val intent: DashboardIntent,
    private val analyticsTracker: Lazy<AnalyticsTracker>,
) : () -> Unit {

    override fun invoke() {
        val params = emptyList<Param>()
        val analytics = analyticsTracker.value.analytics
        val bundle = Bundle()
        for (param in params) {
            // Keys are cut to 40 characters and values to 100 before they go into the bundle.
            bundle.putString(param.key.take(40), param.value.take(100))
        }
        analytics.logEvent("ON_SHARE_EVENT_TAP", bundle)

        // The cast needs intent to be an EarthquakeDetail; any other DashboardIntent throws
        // ClassCastException here.
        val event = (intent as EarthquakeDetail).event
        // Two resource strings, then a line with the magnitude through roundTo(2), the magnitude
        // type (empty when null) and the place, then two more strings after a blank line.
        val intentMessageText =
            context.getString(2131820573).uppercase() +
                    " " +
                    context.getString(2131820650) +
                    "\n" +
                    event.magnitude.roundTo(2) +
                    " " +
                    event.magType.orEmpty() +
                    ", " +
                    event.place +
                    "\n\n" +
                    context.getString(2131820644) +
                    "\n" +
                    context.getString(2131820574)


        // The short text reuses the same two opening strings but keeps only the place, after a
        // newline and a space.
        val text = context.getString(2131820573).uppercase() +
                " " + context.getString(2131820650) + "\n " + event.place

        // The long message is passed first and the short text second.
        shareText(context, intentMessageText, text)
    }
}
