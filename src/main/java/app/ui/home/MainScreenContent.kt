/*
 * Lays out the home screen as a LazyColumn that fills the screen. Its top padding comes from the
 * scaffold's inner padding, and its horizontal and bottom padding come from the theme's space16
 * spacing. Its items come from a HomeListContent built from the view model, package manager and
 * context.
 */
package app.ui.home

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.connectivity.ConnectionState
import app.theme.LocalThemeColors

class MainScreenContent(
    private val viewModel: MainViewModel,
    private val packageManager: PackageManager,
    private val context: Context
) {

    @Composable
    fun Content(
        uiState: MainUiState,
        connectionState: ConnectionState,
        innerPadding: PaddingValues
    ) {
        val columnModifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding())
        // Modifier order matters: the theme padding is added inside the scaffold's top inset, so
        // both apply rather than one replacing the other.
        val contentModifier = columnModifier.padding(
            horizontal = LocalThemeColors.spacing.current.space16.dp
        )
        LazyColumn(
            modifier = contentModifier.padding(
                bottom = LocalThemeColors.spacing.current.space16.dp
            ),
            content = remember(viewModel, packageManager, context) {
                HomeListContent(viewModel, packageManager, context)
            }
        )
    }
}
