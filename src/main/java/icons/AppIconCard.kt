package icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon tinted in a theme colour, as ComposeContentLambda (Java) calls it. */
object AppIconCard {
    /** [icon] tinted with the packed colour [tint]. */
    @Composable
    @JvmStatic
    fun show(icon: ImageVector, modifier: Modifier?, tint: Long) {
        Icon(icon, contentDescription = null, modifier = modifier ?: Modifier, tint = Color(tint.toULong()))
    }
}
