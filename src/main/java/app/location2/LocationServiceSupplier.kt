/*
 * Zero-argument action chosen by id: 0 returns the LocationManager system service, while 1 and
 * every other id open a URL taken from a string resource and return Unit.
 */
package app.location2

import android.content.Context
import android.location.LocationManager
import util.ContextUtils

class LocationServiceSupplier(
    private val context: Context,
    private val id: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (id) {
        0 -> context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        1 -> {
            ContextUtils.openUrl(context, context.resources.getString(2131820997))
            Unit
        }
        else -> {
            ContextUtils.openUrl(context, context.resources.getString(2131820995))
            Unit
        }
    }
}
