package com.zaltelor.salvatore.tellus.ui.mapactivity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import app.earthquake.map.DisplayEvents
import app.earthquake.map.MapViewModel
import app.map.ui.MapScreen
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import kotlinx.serialization.json.Json
import model.mapbundle.MapBundle
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext

/**
 * The map of the events a notification names: the MapBundle JSON in the "MAP_EXTRA_KEY" extra.
 * Without that extra, or with an empty one, nothing is drawn.
 */
class MapActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.extras?.getString("MAP_EXTRA_KEY")
        setContent {
            KoinContext {
                AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                    if (!data.isNullOrEmpty()) {
                        val viewModel: MapViewModel = koinViewModel()
                        val bundle = Json { ignoreUnknownKeys = true }.decodeFromString(MapBundle.serializer(), data)
                        LaunchedEffect(data) { viewModel.sendEvent(DisplayEvents(bundle.eventList)) }
                        MapScreen(
                            padding = null,
                            viewModel = viewModel,
                            // True only with two or more events, so a single event gives false.
                            displayEvents = bundle.eventList.size > 1,
                            isEmbedded = false,
                            forceDefaultZoom = true,
                            navController = null,
                            onComplete = { finish() },
                            onDismiss = {},
                        )
                    }
                }
            }
        }
    }
}
