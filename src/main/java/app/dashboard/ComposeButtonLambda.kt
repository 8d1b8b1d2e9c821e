/*
 * Implements several composable pieces of a dashboard button behind one three-argument function.
 * caseIndex picks the body on each invoke call, and payload holds whatever that body needs. Case 0
 * shows the debug-screen hint from ScreenContentLambda inside AnimatedVisibility while loading is
 * true. Case 1 builds a clickable modifier from a remembered Long state and a callback payload,
 * and case 2 draws an uppercased text label. Any other index shows a loading label, a spinner or
 * nothing, and callers must pass a scope or modifier, then the Composer, then an Int of change
 * flags, or the casts fail.
 */
package app.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import app.paywall.AppComposables
import designsystem.ThrottledClick
import functions.ComposeFunction3
import graphics.ColorValue
import lambdas.ComposableLambdas
import layout.BoxScope
import layout.ColumnScopeInstance
import material.CircularProgressIndicator
import node.ComposeKeys
import resources.StringResources
import runtime.ComposeState
import runtime.Composer
import runtime.ComposerConstants
import runtime.RuntimeHelpers
import runtime.SnapshotPolicies
import state.StateHolder
import app.theme.DesignColors
import app.theme.LocalThemeColors
import ui.EmptyModifier
import ui.Modifier2
import java.util.Locale

class ComposeButtonLambda(
    val caseIndex: Int,
    val payload: Any?,
    val loading: Boolean
) : ComposeFunction3 {
    /**
     * Fixes caseIndex to 2, so the text becomes the payload that case 2 uppercases and draws; for
     * example, ("save", false) renders "SAVE" in the default color.
     */
    constructor(text: String, loading: Boolean) : this(2, text, loading)

    /**
     * Cases 0, 2 and the fallback return Unit, while case 1 returns the modifier built by
     * clickable.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the change flags masked with 0x11 equal 16 and the composer allows
                // skipping, the whole body is skipped and the previous output stays.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Wraps ScreenContentLambda case 3 in a remembered composable lambda; payload
                    // must be a DashboardViewModel in this case.
                    val content = ComposableLambdas.rememberComposableLambda(
                        -908859746,
                        ScreenContentLambda(payload as DashboardViewModel, 3),
                        composer,
                    )
                    // Visibility follows loading directly, so the hint animates in and out as
                    // loading toggles; the nulls leave the other slots unset.
                    AnimatedVisibility(
                        ColumnScopeInstance.INSTANCE,
                        loading,
                        null,
                        null,
                        null,
                        null,
                        content,
                        composer,
                        1572864,
                        30,
                    )
                }
                Unit
            }

            1 -> {
                val modifier = p1 as Modifier2
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Remembered state handed to the click handler
                var state = ComposeKeys.startGroupsAndGetRememberedValue(2124056256, 682206749, composer)
                // EMPTY marks the first composition at this position; a Long state starting at 0L
                // is then created and stored, so later recompositions get the same object back.
                if (state === ComposerConstants.EMPTY) {
                    state = RuntimeHelpers.mutableStateOf(0L, SnapshotPolicies.DEFAULT)
                    composer.updateRememberedValue(state)
                }
                val lastTapState = state as ComposeState
                composer.end(false)
                // payload must be a Function0 here, or the cast throws before the modifier is
                // built.
                val onClick = ThrottledClick(lastTapState, payload as Function0<*>, 2)
                val result = clickable(modifier, loading, null, onClick, 4)
                // Closes the remaining group opened with the remembered value; dropping either end
                // call would unbalance the composer's group stack.
                composer.end(false)
                // Case 1 returns the modifier itself, since it serves as a modifier factory.
                result
            }

            2 -> {
                p1 as BoxScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val text = AppComposables.TEXT
                    // Locale.ROOT keeps uppercasing independent of the device locale, so "Retry"
                    // becomes "RETRY" even under locales with special casing rules.
                    val label = (payload as String).uppercase(Locale.ROOT)
                    // One outer replace group wraps both color branches, so the group structure
                    // stays the same whichever branch runs.
                    composer.startReplaceGroup(-1722195444)
                    val color: Long
                    // The theme's button-text color applies only while loading; otherwise
                    // ColorValue.DEFAULT is used.
                    if (loading) {
                        composer.startReplaceGroup(1030502403)
                        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                        composer.end(false)
                        color = colors.buttonText
                    } else {
                        color = ColorValue.DEFAULT
                    }
                    composer.end(false)
                    text.buttonLabel(null, label, color, 0, composer, 196608)
                }
                Unit
            }

            else -> {
                p1 as BoxScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (loading) {
                    // Each outcome opens a replace group with its own key, so switching between
                    // label, spinner and nothing replaces the old content.
                    composer.startReplaceGroup(-1939459811)
                    val text = AppComposables.TEXT
                    val label = StringResources.stringResource(DashboardStrings.loading, composer)
                    composer.startReplaceGroup(1030502403)
                    val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                    composer.end(false)
                    text.label(0, 1573248, 49, colors.buttonText, composer, null, null, label, true)
                    composer.end(false)
                } else if ((payload as StateHolder).state.value as Boolean) {
                    composer.startReplaceGroup(-1939132389)
                    // The spinner is sized 24 by applying size to the empty modifier.
                    CircularProgressIndicator.render(
                        size(EmptyModifier.INSTANCE, 24f),
                        0L,
                        0.0f,
                        0L,
                        0,
                        composer,
                        6,
                        30,
                    )
                    composer.end(false)
                } else {
                    // An empty group keeps the group structure in place for the outcome where
                    // nothing is drawn.
                    composer.startReplaceGroup(-1939030523)
                    composer.end(false)
                }
                Unit
            }
        }
    }
}
