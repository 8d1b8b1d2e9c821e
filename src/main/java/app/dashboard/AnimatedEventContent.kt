/*
 * Renders the body of the two dashboard event panels inside an animated-visibility scope, and the
 * tag picks closest events or world events. Each branch builds a Box layout node by hand on the
 * SlotComposer. It then places a spacer and a HexagonIconDrawableWrapper, which gets a label, an
 * action text ending in " >" and the theme highlight color. The click lambda is remembered in the
 * composer and rebuilt only when one of its captured inputs reports a change or nothing was
 * remembered yet. Calls must keep the same order on every composition, because the composer
 * matches groups, nodes and remembered slots by position.
 */
package app.dashboard

import actions.AnimatedContent
import animation.VisibilityScope
import app.analytics.AnalyticsTracker
import app.lifecycle.AssetPaths
import components.HexagonIconDrawableWrapper
import functions.ComposeFunction3
import graphics.ColorValue
import layout.AlignmentDefaults
import layout.BoxLayouts
import node.ComposeNodeFields
import resources.stringResource
import runtime.ComposeKt
import runtime.ComposerCompanion
import runtime.SlotComposer
import app.theme.DesignColors
import ui.AlignmentCompanion
import ui.ModifierCompanion
import ui.ModifierExtensions
import app.paywall.SpacerDefaults
import app.theme.LocalThemeColors

/**
 * AnimatedVisibility content of the dashboard event panels:
 *  - tag 0: closest events
 *  - tag 1: world events
 */
class AnimatedEventContent private constructor(
    @JvmField val tag: Int,
    @JvmField val uiState: DashboardState,
    @JvmField val listener: DashboardViewModel,
    @JvmField val onRefresh: AnalyticsTracker,
) : ComposeFunction3 {

    /**
     * Putting listener before onRefresh selects tag 0 (closest events), and the next constructor
     * swaps those two parameters to select tag 1, so argument order at the call site decides the
     * panel.
     */
    constructor(uiState: DashboardState, listener: DashboardViewModel, onRefresh: AnalyticsTracker) : this(0, uiState, listener, onRefresh)

    constructor(uiState: DashboardState, onRefresh: AnalyticsTracker, listener: DashboardViewModel) : this(1, uiState, listener, onRefresh)

    /**
     * p1 is only cast, p2 is the composer and p4 is converted but not used afterwards; each branch
     * returns Unit.
     */
    override fun invoke(p1: Any, p2: Any, p4: Any): Any {
        when (tag) {
            0 -> {
                p1 as VisibilityScope
                val composer = p2 as SlotComposer
                val _unused = (p4 as Number).toInt()

                // Measure policy for a Box aligned top-start, computed before the node opens so it
                // can be pushed into the node below.
                val box = BoxLayouts.measurePolicy(AlignmentDefaults.top, AlignmentCompanion.start, composer, 0)

                val drawable = composer.compoundKeyHash
                val it = composer.currentLocals()
                val modifier = ModifierExtensions.materialize(composer, ModifierCompanion.INSTANCE)

                val drawableArray = ComposeNodeFields.Constructor

                // Opens the layout node; the end(true) after the icon closes it, so everything
                // emitted in between becomes a child of this Box.
                composer.startReusableNode()

                // On first composition a fresh node is created; on later passes the node already
                // in the slot table is reused.
                if (composer.inserting) {
                    composer.createNode(drawableArray)
                } else {
                    composer.useNode()
                }

                ComposeKt.set(composer, box, ComposeNodeFields.SetMeasurePolicy)
                ComposeKt.set(composer, it, ComposeNodeFields.SetLocals)

                val currentTypeAt = ComposeNodeFields.SetKeyHash
                var currentType = true
                val intArray = drawable

                // The key hash is pushed only when inserting or when the remembered hash differs,
                // which avoids a redundant node update on recomposition.
                if (!composer.inserting && composer.rememberedValue() == intArray) {
                    currentType = false
                }

                if (currentType) {
                    AssetPaths.applyKeyHash(intArray, composer, intArray, currentTypeAt)
                }

                ComposeKt.set(composer, modifier, ComposeNodeFields.SetModifier)

                val spacer = SpacerDefaults.shared

                spacer.nearbySpacer(0, composer)

                val label = stringResource(R.string.dashboard_blip_map_coming_to_you, composer)
                val action = "${stringResource(R.string.dashboard_informative_screen_label, composer)} >"

                // The theme lookup sits in its own group, closed right after, so the consume call
                // keeps a stable position.
                composer.startGroup(1030502403)

                val result = composer.consume(LocalThemeColors.colors) as DesignColors

                composer.end(false)

                val iconTint = result.highlight
                // A null list counts as zero events, and size is true only with two or more; for
                // example, one event gives false.
                val events = uiState.closestEvents.value as List<*>?

                val size = (events?.size ?: 0) > 1
                val pallatte = ColorValue(iconTint)

                composer.startGroup(207921058)

                // Chained with or rather than ||, so every changed call runs each time and the
                // sequence of slot reads stays the same across recompositions.
                val latest = composer.changed(uiState)
                val it3 = composer.changed(listener)
                val onEvents = composer.changed(onRefresh).or(latest).or(it3)

                var next = composer.rememberedValue()

                // Builds the click lambda on first composition (Empty) or when any of the three
                // inputs changed; otherwise the remembered instance is reused.
                if (onEvents || next == ComposerCompanion.Empty) {
                    next = AnimatedContent(uiState, listener, onRefresh, 2)

                    composer.updateRememberedValue(next)
                }

                val onClick = next as Function0<Unit>

                composer.end(false)

                HexagonIconDrawableWrapper(
                    label,
                    pallatte,
                    action,
                    null,
                    null,
                    size,
                    onClick,
                    composer,
                    0,
                    1524,
                )

                composer.end(true)

                return Unit
            }

            else -> {
                p1 as VisibilityScope
                val composer = p2 as SlotComposer
                val _unused = (p4 as Number).toInt()

                // Unlike tag 0, a null world list is replaced by an empty list up front, so the
                // click can capture it and changed can compare it.
                val events = (uiState.worldEvents.value as List<*>?) ?: emptyList<Any?>()

                val box = BoxLayouts.measurePolicy(AlignmentDefaults.top, AlignmentCompanion.start, composer, 0)

                val drawable = composer.compoundKeyHash
                val it = composer.currentLocals()
                val modifier = ModifierExtensions.materialize(composer, ModifierCompanion.INSTANCE)

                val drawableArray = ComposeNodeFields.Constructor

                composer.startReusableNode()

                if (composer.inserting) {
                    composer.createNode(drawableArray)
                } else {
                    composer.useNode()
                }

                ComposeKt.set(composer, box, ComposeNodeFields.SetMeasurePolicy)
                ComposeKt.set(composer, it, ComposeNodeFields.SetLocals)

                val currentTypeAt = ComposeNodeFields.SetKeyHash
                val intArray = drawable

                // Same key-hash rule as in tag 0, written as a single condition.
                if (composer.inserting || composer.rememberedValue() != intArray) {
                    AssetPaths.applyKeyHash(intArray, composer, intArray, currentTypeAt)
                }

                ComposeKt.set(composer, modifier, ComposeNodeFields.SetModifier)

                val spacer = SpacerDefaults.shared

                spacer.worldSpacer(0, composer)

                val label = stringResource(R.string.dashboard_blip_map_in_the_world, composer)
                val action = "${stringResource(R.string.dashboard_informative_screen_label, composer)} >"

                composer.startGroup(1030502403)

                val result = composer.consume(LocalThemeColors.colors) as DesignColors

                composer.end(false)

                val iconTint = result.highlight
                val size = events.size > 1
                val pallatte = ColorValue(iconTint)

                composer.startGroup(208562379)

                val latest = composer.changed(uiState)
                // The event list is itself a key here because EventListClick captures it, so a new
                // list produces a new click lambda.
                val it3 = composer.changed(events)
                val it4 = latest.or(it3).or(composer.changed(onRefresh))
                val it5 = it4.or(composer.changed(listener))

                var next = composer.rememberedValue()

                if (it5 || next == ComposerCompanion.Empty) {
                    // EventListClick receives the resolved list, so a click acts on the list seen
                    // at this composition.
                    val click = EventListClick(uiState, events, onRefresh, listener, 0)

                    composer.updateRememberedValue(click)

                    next = click
                }

                val onClick = next as Function0<Unit>

                composer.end(false)

                HexagonIconDrawableWrapper(
                    label,
                    pallatte,
                    action,
                    null,
                    null,
                    size,
                    onClick,
                    composer,
                    0,
                    1524,
                )

                // Closes the Box node opened by startReusableNode.
                composer.end(true)

                return Unit
            }
        }
    }
}
