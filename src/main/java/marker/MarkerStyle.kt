package marker

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The location picker's marker pieces. [pageIndex] is passed through by LocationMapContent;
 * nothing in the callers tells what it selects, so these pieces do not read it.
 */
object MarkerStyle {
    object Compact {
        /** The search bar's place label: [content] draws the place name inside [modifier]. */
        @Composable
        fun Picker(modifier: Modifier, pageIndex: Int, content: @Composable () -> Unit) {
            Box(modifier) { content() }
        }
    }

    object Default {
        /** The pin at the map centre, which marks the place that would be picked. */
        @Composable
        fun Pin(modifier: Modifier, pageIndex: Int) {
            Icon(Icons.Default.LocationOn, contentDescription = null, modifier, tint = MaterialTheme.colorScheme.primary)
        }
    }
}
