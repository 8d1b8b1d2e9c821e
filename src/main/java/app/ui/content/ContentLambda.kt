package app.ui.content

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import screens.ScreenContent

object ContentLambda {
    /**
     * A single shared composable that renders ScreenContent for the given PaddingValues.
     */
    val content: @Composable (PaddingValues) -> Unit = { ScreenContent(it) }
}
