/*
 * Draws a sheet header: a full-width box with the drag handle at the top centre and, at the top
 * end, a close button that calls onCloseTap. The function is not composable itself; it wraps the
 * layout in a composable lambda and invokes that lambda with the composer and changed flags the
 * caller passes.
 */
package app.map.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalThemeColors

// A sheet's header (moved here from MapUtils.kt): the drag handle at the top centre and a close
// button at the top end that calls onCloseTap. Compiled form: callers pass their composer.

@OptIn(ExperimentalMaterial3Api::class)
fun CloseHeader(modifier: Modifier?, onCloseTap: () -> Unit, composer: Composer, changed: Int) {
    // A null modifier falls back to a plain Modifier before fillMaxWidth is applied.
    val content: @Composable () -> Unit = {
        val spacing = LocalThemeColors.spacing.current
        Box((modifier ?: Modifier).fillMaxWidth()) {
            BottomSheetDefaults.DragHandle(
                Modifier.align(Alignment.TopCenter).padding(top = spacing.space8.dp)
            )
            IconButton(
                onClick = onCloseTap,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = spacing.space4.dp, end = spacing.space8.dp),
            ) {
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    tint = Color(LocalThemeColors.colors.current.titleText.toULong())
                )
            }
        }
    }
    // The cast relies on a composable lambda taking the composer and changed flags as its two
    // arguments, so this must run inside the caller's composition.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
