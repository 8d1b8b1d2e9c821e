package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tellus.ui.TellusDescription

/** The page under NavigationScaffold's top bar: what Tellus is, inside [paddingValues]. */
@Composable
fun ScreenContent(paddingValues: PaddingValues) {
    Column(Modifier.padding(paddingValues)) {
        TellusDescription()
    }
}
