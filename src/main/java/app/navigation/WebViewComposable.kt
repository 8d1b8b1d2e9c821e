/*
 * Navigation destination that shows a web view screen for the webViewUrl and webViewTitle
 * arguments of its back stack entry. When optionalId is set, it first launches a LoadEntryEffect
 * for the controller's current entry. That effect stays remembered until the entry or the
 * webViewArgs instance changes.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import webview.WebViewScreens

class WebViewComposable(
    private val navController: NavHostController,
    private val webViewArgs: () -> Unit,
    private val optionalId: Int?,
    private val webViewOptions: PaddingValues,
    private val webViewContent: Function2<Composer, Int, Unit>
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // This is the controller's current entry, which can differ from the navBackStackEntry
        // being composed.
        val currentEntry = navController.currentBackStackEntry
        composer.startReplaceGroup(663113422)
        composer.startReplaceGroup(663115020)
        if (optionalId != null) {
            composer.startReplaceGroup(112170537)
            val invalid = composer.changed(currentEntry) or composer.changedInstance(webViewArgs)
            var effect = composer.rememberedValue()
            // Empty means nothing is remembered yet, as on the first composition.
            if (invalid || effect === Composer.Empty) {
                effect = LoadEntryEffect(currentEntry, webViewArgs)
                composer.updateRememberedValue(effect)
            }
            val block = effect as suspend (CoroutineScope) -> Unit
            composer.endReplaceGroup()
            // Because it is keyed on Unit, the effect starts once and keeps running its first
            // block even if a new LoadEntryEffect is remembered later.
            val launch: @Composable () -> Unit = { LaunchedEffect(Unit, block) }
            @Suppress("UNCHECKED_CAST")
            (launch as (Composer, Int) -> Unit).invoke(composer, 0)
        }
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        // Returning only after both groups are closed keeps group starts and ends balanced;
        // without arguments, nothing is shown.
        val arguments = navBackStackEntry.arguments ?: return
        val url = arguments.getString("webViewUrl")
        val title = arguments.getString("webViewTitle")
        composer.startReplaceGroup(663129442)
        if (url != null) {
            WebViewScreens.webViewScreen(webViewOptions, navController, url, title, webViewContent, composer, 0)
        }
        composer.endReplaceGroup()
    }
}
