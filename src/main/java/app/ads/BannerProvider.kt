package app.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import app.earthquake.map.MapUiState
import app.paywall2.BannerAdFactory
import app.purchase.PurchaseManager

/** The banner ad at the top of a screen; nothing is drawn for a premium user. */
class BannerProvider(private val purchaseManager: PurchaseManager) {

    @Composable
    fun Banner() {
        if (purchaseManager.isPremium) return
        val width = LocalConfiguration.current.screenWidthDp
        AndroidView(factory = { BannerAdFactory(width, it, null)(it) }, modifier = Modifier.fillMaxWidth())
    }
}

/** The map's top banner shows when the remote settings turn on both ads and the map's top ads. */
fun MapUiState.isBannerVisible(): Boolean =
    appRemoteModel.showAds == true && appRemoteModel.mapsSettings?.showTopAds == true
