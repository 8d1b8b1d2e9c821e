package app.navigation2

sealed class Screens(route: String) : NavRoute(route) {
    /** A page at webViewUrl, titled webViewTitle. */
    data object WebView : Screens("webView?webViewUrl={webViewUrl}&webViewTitle={webViewTitle}")
}
