/*
 * Composable that draws a red Material 3 top app bar, titled with ConnectionBarTitle, when the
 * connection state is Offline; for any other state it emits nothing at all.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.connectivity.ConnectionState

object ConnectionBarContent {

    // Shows a bar only while there is no connection
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderConnectionBar(
        uiState: MainUiState,
        connectionState: ConnectionState
    ) {
        if (connectionState == ConnectionState.Offline) {
            TopAppBar(
                title = ConnectionBarTitle,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Red)
            )
        }
    }
}
