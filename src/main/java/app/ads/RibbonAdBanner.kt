package app.ads

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** The banner ad strip of a sheet: the view is made on first show, then kept. */
@Composable
fun RibbonAdBanner(ribbonAd: Lazy<View>) {
    AndroidView(factory = { ribbonAd.value.also { (it.parent as? ViewGroup)?.removeView(it) } }, modifier = Modifier.fillMaxWidth())
}
