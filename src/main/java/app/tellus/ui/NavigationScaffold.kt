/*
 * Two composables built on the theme locals. NavigationScaffold puts NavigationTopBar over
 * ScreenContent in a Material scaffold filled with the theme background. TellusDescription shows a
 * fixed Italian title and body text.
 */
package app.tellus.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold as MaterialScaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.theme.LocalThemeColors
import navbar.NavigationTopBar
import screens.ScreenContent

// Moved from ComposeUtils (whose other members stay out of the build).

@Composable
fun NavigationScaffold(navHostController: NavHostController, paddingValues: PaddingValues) {
    // backgroundPrimary is kept as a raw number; toULong gives the packed value that the Color
    // constructor takes.
    val colors = LocalThemeColors.current
    MaterialScaffold(
        topBar = { NavigationTopBar(navHostController) },
        backgroundColor = Color(colors.backgroundPrimary.toULong()),
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // Two paddings meet here: the Column applies this scaffold's innerPadding, while the
            // caller's paddingValues only go on to ScreenContent.
            ScreenContent(paddingValues)
        }
    }
}

@Composable
fun TellusDescription() {
    // The padding comes before fillMaxWidth, so the column fills the width left inside the
    // padding.
    Column(
        modifier = Modifier
            .padding(LocalThemeColors.spacing.current.screenPadding.dp)
            .fillMaxWidth(1.0f)
    ) {
        Text(text = "Che cosa \u00e8 Tellus?", color = Color(LocalThemeColors.current.titleText.toULong()), style = LocalThemeColors.typography.current.title)
        // The inner padding insets the body a second time, so it sits twice screenPadding
        // from the edge.
        Column(modifier = Modifier.padding(LocalThemeColors.spacing.current.screenPadding.dp)) {
            Text(text = "E' la miglior app", color = Color(LocalThemeColors.current.bodyText.toULong()), style = LocalThemeColors.typography.current.bodyMedium)
        }
    }
}

