/*
 * Builds the map screen as a Compose function body chosen by kind. Kind 0 reads a JSON string from
 * the activity intent's extras under MAP_EXTRA_KEY and decodes it into a MapBundle. It then sends
 * the bundle's event list to the activity's view model, logs an analytics event named
 * MAP_VIEW_FROM_NOTIFICATION and draws MapHelper.mapView. Any other kind wraps a kind-0 instance
 * in AppTheme, so the themed entry point is the non-zero kind. Both branches depend on the
 * Composer's group and remembered-value calls staying paired and in the same order on every
 * recomposition.
 */
package app.map.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.analytics.Param
import app.collections.DefaultParams
import app.common.SimpleCallback
import app.compose.ComposableLambdaFactory
import app.di.mapBundleJsonFlags
import app.earthquake.map.DisplayEvents
import app.logging.PreferenceListComposables
import app.maps.MapHelper
import app.support.Serializers
import app.text.TextLimits
import app.theme.ColorPalettes
import com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity
import android.os.Bundle
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import kotlin.reflect.typeOf
import model.mapbundle.MapBundle
import app.style.ThemeConfig
import app.theme.AppTheme

/**
 * kind picks the branch: 0 draws the map body, and any other value draws the themed wrapper around
 * it.
 */
class MapScreenContent(
    private val activity: MapActivity,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports skipping; for example, changed 0 gives 0 after masking, so the
                // body always runs.
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    // With no extras, or no string under MAP_EXTRA_KEY, the ?. chain stops before
                    // any group is started, so nothing is drawn.
                    val arguments = activity.intent.extras
                    arguments
                        ?.getString("MAP_EXTRA_KEY")
                        ?.also { data ->
                            composer.startReplaceGroup(-1129009451)
                            // An empty string still opens and closes the replace group but decodes
                            // and draws nothing.
                            if (data.isNotEmpty()) {
                                // 1. Deserialize
                                composer.startReplaceGroup(-716865075)
                                // The JSON flags are remembered once in this slot, so
                                // recompositions reuse the stored value instead of reading
                                // mapBundleJsonFlags again.
                                var factory1 = composer.rememberedValue()
                                if (factory1 === Composer.Empty) {
                                    factory1 = mapBundleJsonFlags
                                    composer.updateRememberedValue(factory1)
                                }
                                composer.endReplaceGroup()
                                // build turns the remembered flags into the format object whose
                                // serializersModule and decodeFromString are used below.
                                val representation1 =
                                    PreferenceListComposables
                                        .build(factory1 as Function1<Any?, Unit>)
                                val kind1 =
                                    Serializers
                                        .lookup(
                                            representation1.serializersModule,
                                            typeOf<MapBundle>(),
                                        )
                                // Decoding, sendEvent and logEvent are not remembered, so they run
                                // again on every recomposition that reaches this branch, not only
                                // the first.
                                val bundle =
                                    representation1
                                        .decodeFromString(kind1, data) as MapBundle
                                // 2. Hand the events to the view model
                                activity
                                    .viewModel
                                    .sendEvent(
                                        DisplayEvents(bundle.eventList),
                                    )
                                // 3. Track the notification view
                                activity
                                    .analyticsTracker
                                    .value
                                    .analytics
                                    .logEvent(
                                        "MAP_VIEW_FROM_NOTIFICATION",
                                        Bundle().also {
                                            (DefaultParams as Iterable<Param>)
                                                .forEach {
                                                    // Each DefaultParams entry becomes a string in the
                                                    // analytics Bundle, with its key passed through
                                                    // TextLimits.truncate with 40 and its value with
                                                    // 100.
                                                    key -> it.putString(
                                                        TextLimits.truncate(
                                                            40,
                                                            key.key,
                                                        ),
                                                        TextLimits.truncate(
                                                            100,
                                                            key.value,
                                                        ),
                                                    )
                                                }
                                        },
                                    )
                                // 4. Draw the map
                                val viewModel = activity.viewModel
                                // displayEvents is true only for more than one event: one event
                                // gives false, two give true.
                                val displayEvents = bundle.eventList.size >
                                    1
                                composer.startReplaceGroup(-716842269)
                                // The MapActivityCallback is rebuilt whenever activity differs
                                // from the last composition, so the remembered callback does not
                                // keep a previous activity.
                                val activityChanged = composer.changed(activity)
                                var animate = composer.rememberedValue()
                                if (activityChanged || animate === Composer.Empty) {
                                    animate = MapActivityCallback(activity, 1)
                                    composer.updateRememberedValue(animate)
                                }
                                composer.endReplaceGroup()
                                composer.startReplaceGroup(-716813614)
                                var displayHint = composer.rememberedValue()
                                // This callback does not depend on activity, so it is created once
                                // and then reused.
                                if (displayHint === Composer.Empty) {
                                    displayHint = SimpleCallback(16)
                                    composer.updateRememberedValue(displayHint)
                                }
                                composer.endReplaceGroup()
                                // The remembered MapActivityCallback goes to onComplete and the
                                // SimpleCallback to onDismiss; zoom is forced to its default, and
                                // no padding or nav controller is passed.
                                MapHelper.mapView(
                                    modifier = ModifierCompanion,
                                    padding = null,
                                    viewModel = viewModel,
                                    displayEvents = displayEvents,
                                    isEmbedded = false,
                                    forceDefaultZoom = true,
                                    navController = null,
                                    onComplete = animate as Function0<Unit>,
                                    onDismiss = displayHint as Function0<Unit>,
                                    composer = composer,
                                    changed = 100860422,
                                    defaultMask =
                                    0x52,
                                )
                            }
                            // This closes the group opened before the empty check, so it runs for
                            // empty and non-empty data alike.
                            composer.endReplaceGroup()
                        }
                } else {
                    // When skipped, the previous output stays in place and the intent extras are
                    // not read again.
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if ((changed and 0x3) != 0x2 || !composer.skipping) {
                    // A light-mode AppTheme using ColorPalettes.palette hosts a kind-0
                    // MapScreenContent, wrapped by ComposableLambdaFactory.create.
                    val theme: @Composable () -> Unit = {
                    AppTheme(
                        isDarkMode = false,
                        config = ThemeConfig(
                            ColorPalettes.palette,
                        ),
                        content = ComposableLambdaFactory.create(
                            -1540262061,
                            MapScreenContent(activity, 0),
                            composer,
                        ),
                    )
                    }
                    @Suppress("UNCHECKED_CAST")
                    (theme as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
