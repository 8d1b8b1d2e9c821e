/*
 * Builds a composed click modifier from a modifier, the composer and change flags. It remembers a
 * Long state that starts at 0 and returns a_2.d applied to the modifier and a PaywallEffect. The
 * state lives in the composer's slot table, so the same instance reaches the effect on every
 * recomposition. Both branches are identical except for the value, 0 or 1, handed to PaywallEffect
 * as its last argument.
 */
package app.dashboard

import androidx.compose.foundation.a_2
import functions.ComposeFunction3
import handlers.ClickHandler
import node.GroupHelpers
import runtime.ComposeDefaults
import runtime.ComposeKt
import runtime.ComposeState
import runtime.ComposerCompanion
import runtime.SlotComposer
import ui.UiModifier

/**
 * Composed clickable modifier that remembers a long state and forwards [tag]
 * to the click effect.
 */
class ComposedClickable(
    @JvmField val uiState: DashboardViewModel,
    @JvmField val onRefresh: ClickHandler,
    @JvmField val tag: Int,
) : ComposeFunction3 {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (tag) {
            0 -> {
                val modifier = p1 as UiModifier
                val composer = p2 as SlotComposer
                val _unused = (p3 as Number).toInt()

                // Empty means nothing is remembered yet; only then is a new state created and
                // stored, so later recompositions get the same object back.
                var redactPreferences: Any? = GroupHelpers.startAndRemember(2124056256, 682206749, composer)
                if (redactPreferences == ComposerCompanion.Empty) {
                    redactPreferences = ComposeKt.stateOf(0L, ComposeDefaults.EqualityPolicy)
                    composer.updateRememberedValue(redactPreferences)
                }
                val showPaywallState = redactPreferences as ComposeState

                composer.end(false)

                val resultModifier = a_2.d(
                    modifier,
                    true,
                    null,
                    PaywallEffect(showPaywallState, uiState, onRefresh, 0),
                    4,
                )

                // Each end call closes a group on the composer, and the number of end calls has to
                // stay paired with the groups started above.
                composer.end(false)
                return resultModifier
            }

            else -> {
                val modifier = p1 as UiModifier
                val composer = p2 as SlotComposer
                val _unused = (p3 as Number).toInt()

                var redactPreferences: Any? = GroupHelpers.startAndRemember(2124056256, 682206749, composer)
                if (redactPreferences == ComposerCompanion.Empty) {
                    redactPreferences = ComposeKt.stateOf(0L, ComposeDefaults.EqualityPolicy)
                    composer.updateRememberedValue(redactPreferences)
                }
                val showPaywallState = redactPreferences as ComposeState

                composer.end(false)

                val resultModifier = a_2.d(
                    modifier,
                    true,
                    null,
                    PaywallEffect(showPaywallState, uiState, onRefresh, 1),
                    4,
                )

                composer.end(false)
                // Tag values other than 0 land here and pass 1 to PaywallEffect, so any nonzero
                // tag behaves like tag 1.
                return resultModifier
            }
        }
    }
}
