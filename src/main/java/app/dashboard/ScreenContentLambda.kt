/*
 * Provides the dashboard's hint, modifier and empty-state composables behind one three-argument
 * function, selected by caseIndex and bound to one DashboardViewModel. Cases 0 and 2 act as
 * modifier factories: each remembers a Long state and returns a clickable modifier whose handler
 * is a ThrottledViewModelClick with index 0 or 1. Cases 1 and 3 draw tappable hints padded by
 * theme spacing, composing in a new ScreenContentLambda for case 0 or case 2, so taps go through
 * that factory. Any other index emits a padded column holding a search-places empty state whose
 * action is a remembered ViewModelCallback.
 */
package app.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import animation.AnimatedVisibilityScope
import app.ui.UiHelpers
import app.paywall.AppComposables
import emptystate.EmptyStateComposables
import functions.ComposeFunction3
import graphics.ColorValue
import layout.Arrangements
import layout.ColumnMeasurePolicies
import node.ComposeKeys
import node.NodeOperations
import resources.StringResources
import runtime.ComposeState
import runtime.Composer
import runtime.ComposerConstants
import runtime.RuntimeHelpers
import runtime.SnapshotPolicies
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import ui.Alignment
import ui.EmptyModifier
import ui.Modifier2
import ui.Modifiers

/**
 * viewModel is handed to every nested lambda and callback this class creates, so all handlers act
 * on the same instance.
 */
class ScreenContentLambda(
    val viewModel: DashboardViewModel,
    val caseIndex: Int,
) : ComposeFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val modifier = p1 as Modifier2
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Remembered state handed to the click handler
                var state = ComposeKeys.startGroupsAndGetRememberedValue(2124056256, 682206749, composer)
                // On the first composition EMPTY comes back, and a Long state starting at 0L is
                // created and stored for reuse on later passes.
                if (state === ComposerConstants.EMPTY) {
                    state = RuntimeHelpers.mutableStateOf(0L, SnapshotPolicies.DEFAULT)
                    composer.updateRememberedValue(state)
                }
                val lastTapState = state as ComposeState
                composer.end(false)
                // Passes true where ComposeButtonLambda passes its loading flag; the handler gets
                // index 0.
                val result = clickable(modifier, true, null, ThrottledViewModelClick(lastTapState, viewModel, 0), 4)
                // Closes the remaining group opened with the remembered value; both end calls must
                // stay balanced with it.
                composer.end(false)
                result
            }

            1 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val hint = AppComposables.HINT
                // Spacing is read twice, each read inside its own replace group with the same key.
                composer.startReplaceGroup(-105186886)
                val spacingLocal = LocalThemeColors.spacing
                val spacing = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val horizontal = spacing.horizontal
                composer.startReplaceGroup(-105186886)
                val spacing2 = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val vertical = spacing2.vertical
                // The hint shows the cancel string, and the null leaves the second text slot
                // empty, unlike case 3.
                hint.tappableHint(
                    Modifiers.composed(
                        padding(EmptyModifier.INSTANCE, horizontal, vertical),
                        ScreenContentLambda(viewModel, 0),
                    ),
                    StringResources.stringResource(DashboardStrings.cancel, composer),
                    null,
                    composer,
                    0,
                    4,
                )
                Unit
            }

            2 -> {
                val modifier = p1 as Modifier2
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Remembered state handed to the click handler
                var state = ComposeKeys.startGroupsAndGetRememberedValue(2124056256, 682206749, composer)
                if (state === ComposerConstants.EMPTY) {
                    state = RuntimeHelpers.mutableStateOf(0L, SnapshotPolicies.DEFAULT)
                    composer.updateRememberedValue(state)
                }
                val lastTapState = state as ComposeState
                composer.end(false)
                // Same as case 0, except the handler gets index 1.
                val result = clickable(modifier, true, null, ThrottledViewModelClick(lastTapState, viewModel, 1), 4)
                composer.end(false)
                result
            }

            // ComposeButtonLambda case 0 wraps this case in AnimatedVisibility and shows it while
            // its loading flag is true.
            3 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val hint = AppComposables.HINT
                composer.startReplaceGroup(-105186886)
                val spacingLocal = LocalThemeColors.spacing
                val spacing = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val horizontal = spacing.horizontal
                composer.startReplaceGroup(-105186886)
                val spacing2 = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val vertical = spacing2.vertical
                // The case 2 factory routes taps on this hint to ThrottledViewModelClick with
                // index 1.
                val c = Modifiers.composed(
                    padding(EmptyModifier.INSTANCE, horizontal, vertical),
                    ScreenContentLambda(viewModel, 2),
                )
                // The tapped-hint string is resolved first and passed as the third argument, after
                // the enable message.
                val string = StringResources.stringResource(DashboardStrings.reveal_debug_screen_tapped_hint, composer)
                hint.tappableHint(
                    c,
                    StringResources.stringResource(DashboardStrings.reveal_debug_screen_enable_message, composer),
                    string,
                    composer,
                    0, 0
                )
                Unit
            }

            else -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // With masked flags of 16 and a skipping composer, the empty-state column is not
                // rebuilt.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-105186886)
                    val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                    composer.end(false)
                    val vertical = spacing.vertical
                    // Only vertical padding comes from theme spacing; the horizontal value is 0.
                    val modifier = padding(EmptyModifier.INSTANCE, 0.0f, vertical, 1)
                    val measurePolicy = ColumnMeasurePolicies.columnMeasurePolicy(
                        Arrangements.top,
                        Alignment.columnAlignment,
                        composer,
                        0,
                    )
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = NodeOperations.nodeFactory
                    // Emits the column layout node
                    composer.startReusableNode()
                    // A new column node is built on the first composition and reused afterwards.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    RuntimeHelpers.set(composer, locals, NodeOperations.setLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        UiHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, NodeOperations.setModifier)
                    val title = StringResources.stringResource(DashboardStrings.search_places_empty_state_title, composer)
                    val description = StringResources.stringResource(DashboardStrings.search_places_empty_state_description, composer)
                    composer.startReplaceGroup(1030502403)
                    val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                    composer.end(false)
                    val titleColor = ColorValue(colors.textPrimary)
                    composer.startReplaceGroup(207799038)
                    val viewModelChanged = composer.changed(viewModel)
                    var action = composer.rememberedValue()
                    // A new ViewModelCallback is made on the first composition (EMPTY) or when
                    // composer.changed reports a different viewModel; otherwise the remembered one
                    // is reused and emptyState gets the same object.
                    if (viewModelChanged || action === ComposerConstants.EMPTY) {
                        action = ViewModelCallback(viewModel, 0)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    composer.end(false)
                    // The empty state receives the title in textPrimary color, the description and
                    // the remembered callback; the nulls and false leave its other options unset.
                    EmptyStateComposables.emptyState(
                        title,
                        titleColor,
                        description,
                        null,
                        null,
                        false,
                        onClick,
                        composer,
                        0,
                        2036,
                    )
                    // Closes the column node emitted above.
                    composer.end(true)
                }
                Unit
            }
        }
    }
}
