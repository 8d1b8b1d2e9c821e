/*
 * Hosts a web page in a Compose screen for the web view route. The public webViewScreen entry
 * receives an explicit Composer and changed flags and passes them to the private WebViewScreen
 * composable. That composable lays out a column: a top bar with the optional title and a back
 * arrow that pops the navigation stack, an animated progress row, the WebView, and the caller's
 * content. A Compose state flag, keyed on the URL, is set by the WebView client's page-start and
 * page-finish callbacks, and it drives whether the progress row is visible.
 */
package webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import app.R
import app.di.configureWebView
import app.navigation.AnimatedVisibilityContent

/** The web view route's screen (see app.navigation.WebViewComposable). */
object WebViewScreens {

    /**
     * The page at [url] under a top bar with [title] and a back arrow that leaves the route; a
     * progress row shows while the page loads; [content] is drawn below the page.
     */
    fun webViewScreen(
        padding: PaddingValues,
        navController: NavHostController,
        url: String,
        title: String?,
        content: (Composer, Int) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val screen: @Composable () -> Unit = { WebViewScreen(padding, navController, url, title, content) }
        @Suppress("UNCHECKED_CAST")
        (screen as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WebViewScreen(
    padding: PaddingValues,
    navController: NavHostController,
    url: String,
    title: String?,
    content: (Composer, Int) -> Unit,
) {
    // Keyed on url, so a new URL recreates the flag as true and the progress row starts out
    // visible.
    var loading by remember(url) { mutableStateOf(true) }
    Column(Modifier.fillMaxSize().padding(padding)) {
        // A null title shows as an empty bar title. The back arrow only pops the navigation back
        // stack, so leaving the route depends on what sits below it.
        TopAppBar(
            title = { Text(title.orEmpty()) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(painterResource(R.drawable.ic_arrow_ios_back), contentDescription = null)
                }
            },
        )
        // Shown while loading is true, so the row animates in on each page start and out on each
        // page finish.
        @Suppress("UNCHECKED_CAST")
        AnimatedVisibility(loading, content = AnimatedVisibilityContent as @Composable AnimatedVisibilityScope.() -> Unit)
        // The factory builds the WebView, configures it and starts the load. The modifier gives
        // the page all the column height left after the bar and the progress row.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    configureWebView(this)
                    // The client is installed before loadUrl, so the start and finish callbacks of
                    // the very first load already reach the loading flag.
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            // A redirect or in-page navigation starts a new page, which turns the
                            // progress row back on.
                            loading = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            // Writing the snapshot state here recomposes WebViewScreen and hides
                            // the progress row.
                            loading = false
                        }
                    }
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f),
        )
        // Drawn last in the column, under the page, which has already taken the weighted height.
        @Suppress("UNCHECKED_CAST")
        (content as @Composable () -> Unit)()
    }
}
