/*
 * Draws a Material 3 top bar with an empty title, filled with the theme's primary background
 * colour. It shows a back button only while the controller has a previous back stack entry. The
 * Java PlaceholderScreen class calls this function with the composer passed in explicitly.
 */
package app.navigation2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.notification.ComposableSingletons
import app.theme.LocalThemeColors

/**
 * A screen's top bar: the back arrow, which pops [navController] back to the previous destination
 * (shown only when there is one).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceholderScreen(navController: NavHostController) {
    // Color(ULong) reads the theme value as an already packed Compose colour, not as ARGB.
    TopAppBar(
        title = {},
        navigationIcon = {
            if (navController.previousBackStackEntry != null) {
                // Tapping pops one entry. The button vanishes when no earlier entry is left to
                // pop.
                IconButton(onClick = { navController.popBackStack() }) {
                    @Suppress("UNCHECKED_CAST")
                    (ComposableSingletons.lambdaPositive as @Composable () -> Unit)()
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(LocalThemeColors.current.backgroundPrimary.toULong())),
    )
}
