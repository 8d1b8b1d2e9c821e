package app.ui.content

import androidx.compose.runtime.Composable
import screens.ScreenContent
import x.J

object ContentLambda {
    /**
     * A single shared composable that renders ScreenContent for the given J.
     */
    val content: @Composable (J) -> Unit = { ScreenContent(it) }
}
