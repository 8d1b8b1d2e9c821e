/*
 * Attaches a click handler to the modifier that routes each tap by kind to a TapCooldownAction.
 */
package app.ui.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.cooldownClickable(
    kind: Int,
    context: Context
): Modifier = composed {
    // The state is remembered across recompositions so the cooldown holds between taps; it starts
    // at 0, so the first tap always passes.
    val lastTapMillis = remember { mutableStateOf(0L) }
    this.clickable(
        enabled = true,
        onClick = TapCooldownAction(kind, lastTapMillis, context)
    )
}
