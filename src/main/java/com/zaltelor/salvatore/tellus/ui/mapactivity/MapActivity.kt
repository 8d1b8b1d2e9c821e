package com.zaltelor.salvatore.tellus.ui.mapactivity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.analytics.AnalyticsTracker
import app.earthquake.map.MapViewModel
import app.map.screen.InjectedServiceGetter
import app.map.screen.MapScreenContent
import org.koin.compose.KoinContext

/**
 * The map of the events a notification names: the MapBundle JSON in the "MAP_EXTRA_KEY" extra,
 * drawn by MapScreenContent (kind 1, the light theme around kind 0). Without that extra, or with
 * an empty one, nothing is drawn.
 */
class MapActivity : ComponentActivity() {
    /** The map's view model from Koin (InjectedServiceGetter kind 1), resolved on first use. */
    val viewModel: MapViewModel by lazy { InjectedServiceGetter(this, 1).invoke() as MapViewModel }

    /** Analytics from Koin (InjectedServiceGetter's default kind), resolved on first use. */
    val analyticsTracker: Lazy<AnalyticsTracker> = lazy { InjectedServiceGetter(this, 3).invoke() as AnalyticsTracker }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = MapScreenContent(this, 1)
        setContent {
            KoinContext {
                content(currentComposer, 0)
            }
        }
    }
}
