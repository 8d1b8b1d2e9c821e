package util

import android.content.Context
import app.maps.MapHelper

object ContextUtils {
    /** Opens [url] in the app that shows web pages; with no such app, a short message says so. */
    @JvmStatic
    fun openUrl(context: Context, url: String) = MapHelper.openUrl(context, url)
}
