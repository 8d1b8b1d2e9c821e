/*
 * Content of an AnimatedVisibility block. It reads the theme colors and spacing from composition
 * locals and draws a full-width, top-aligned row holding a CircularProgressIndicator in the
 * theme's progress color and stroke width. Each local is read inside its own replace group, and
 * each start is closed by its end before the next group opens.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors

object AnimatedVisibilityContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier = Modifier.fillMaxWidth(1.0f)
        val verticalAlignment = Alignment.Top
        composer.startReplaceGroup(1030502403)
        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
        composer.endReplaceGroup()
        val color = colors.progressColor
        composer.startReplaceGroup(-105186886)
        val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
        composer.endReplaceGroup()
        // The row node is emitted by Row (its measure policy is not public API).
        val row: @Composable () -> Unit = {
            Row(modifier, Arrangement.Start, verticalAlignment) {
                // toULong keeps the bits of progressColor, which Color takes as its packed value.
                CircularProgressIndicator(Modifier, Color(color.toULong()), spacing.progressStrokeWidth.dp)
            }
        }
        // The composable lambda is called directly with this composer and a changed mask of 0,
        // which emits the row into the current composition.
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
