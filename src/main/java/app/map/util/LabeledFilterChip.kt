/*
 * Draws a Material filter chip that shows labelText and the selected state and calls onTap on
 * click, dropping its result. The chip is built in a composable lambda that runs with the caller's
 * composer and changed flags.
 */
package app.map.util

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

// A filter chip with a text label and an optional leading icon (MapUtils.LabeledFilterChip).
// Compiled form: callers pass their composer.

fun LabeledFilterChip(
    modifier: Modifier?,
    labelText: String,
    selected: Boolean,
    iconRes: Int?,
    iconTint: Color?,
    onTap: () -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // With no iconRes the chip has no leading icon, and a null iconTint leaves the icon untinted.
    val content: @Composable () -> Unit = {
        FilterChip(
            selected = selected,
            onClick = { onTap() },
            label = { Text(labelText) },
            modifier = modifier ?: Modifier,
            leadingIcon = iconRes?.let { { Icon(painterResource(it), null, tint = iconTint ?: Color.Unspecified) } },
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
