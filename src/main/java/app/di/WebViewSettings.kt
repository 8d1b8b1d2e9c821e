package app.di

import android.webkit.WebView

/** The web view's settings (case 13 of ModuleConfigurator, moved here: that file stays out). */
fun configureWebView(view: WebView) {
    // Replaces the whole user agent with a fixed value rather than appending to the
    // existing one.
    view.settings.userAgentString = "Mozilla/5.0"
    view.settings.javaScriptEnabled = true
}
