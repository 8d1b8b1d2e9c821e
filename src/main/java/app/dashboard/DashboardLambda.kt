/*
 * Builds the dashboard's two preference sections as composable bodies held in one Function3 class,
 * with kind choosing which body runs. Each section has three nested levels. The outer body (kind 2
 * or 5) shows a header and a list area under visibility animations. The list area (kind 1 or 4)
 * emits a column node and crossfades on whether the section has finished loading without error.
 * The inner body (kind 0 or 3) draws the capped item list or a placeholder. Each outer level
 * builds the next one down as a new instance with the same fields but another kind. Every branch
 * reads p2 as the Composer, and p3 holds change flags where a branch uses it.
 */
package app.dashboard

import android.content.Context
import app.analytics.AnalyticsTracker
import app.logging.PreferenceListComposables
import app.ui.util.ComposeUtils
import app.ui.util.DashboardVisibility
import banners.BannerComposables
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import components.DashboardComponents
import lambda.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicies
import layout.ColumnScopeObject
import location.LocationRequestHandler
import node.UiNodeOps
import notifications.NotificationController
import runtime.ComposeState
import runtime.Composer
import runtime.EmptySlot
import runtime.Updaters
import support.CompositionSupport
import transitions.Crossfades
import ui.Alignments
import ui.ModifierMaterializer
import ui.Modifiers

// Composable bodies for the dashboard sections; [kind] selects which body runs.
class DashboardLambda(
    val state: DashboardState,
    val maxItems: Int,
    val viewModel: DashboardViewModel,
    val analytics: AnalyticsTracker,
    val notificationController: NotificationController,
    val locationRequestHandler: LocationRequestHandler,
    val context: Context,
    val onDismiss: (() -> Unit)?,
    val tapCount: ComposeState<Int>,
    val kind: Int) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Fixes kind at 2, so invoke runs the first section's header-and-list body. It takes viewModel
     * before analytics, the reverse of the kind 5 constructor, so the two overloads differ only in
     * parameter order.
     */
    constructor(
        state: DashboardState,
        viewModel: DashboardViewModel,
        analytics: AnalyticsTracker,
        maxItems: Int,
        notificationController: NotificationController,
        locationRequestHandler: LocationRequestHandler,
        context: Context,
        onDismiss: (() -> Unit)?,
        tapCount: ComposeState<Int>
    ) : this(state, maxItems, viewModel, analytics, notificationController, locationRequestHandler, context, onDismiss, tapCount, 2)

    /**
     * Same fields as the kind 2 constructor but with analytics first. Kind 5 is not matched in
     * invoke and falls to the else branch, which builds the second section.
     */
    constructor(
        state: DashboardState,
        analytics: AnalyticsTracker,
        viewModel: DashboardViewModel,
        maxItems: Int,
        notificationController: NotificationController,
        locationRequestHandler: LocationRequestHandler,
        context: Context,
        onDismiss: (() -> Unit)?,
        tapCount: ComposeState<Int>
    ) : this(state, maxItems, viewModel, analytics, notificationController, locationRequestHandler, context, onDismiss, tapCount, 5)

    /**
     * Dispatches on kind, and every branch returns Unit. Any kind other than 0 to 4, including the
     * 5 set by the second constructor, runs the else branch. A body reaches a deeper level by
     * constructing a fresh DashboardLambda with identical fields, so all levels of one section
     * share the same state, maxItems and callbacks.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (this.kind) {
            0 -> {
                val visible = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                // When the two flag bits for visible (mask 6) are both zero, the caller has not
                // said whether visible changed. The composer then compares it with its stored slot
                // and ORs in 4 if it changed or 2 if it is the same.
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changedBoolean(visible)) 4 else 2
                }

                // The body is skipped only when dirty masked with 19 is exactly 18 and the
                // composer allows skipping. Example: changed is 16 and visible is unchanged, so
                // dirty becomes 18, 18 and 19 is 18, and the group is skipped. With changed 0,
                // dirty is 2, the test fails and the body runs.
                if ((dirty and 19) != 18 || !composer.isSkipping()) {
                    // A null section value falls back to an empty list. A non-null value that is
                    // not a List fails the cast.
                    val items = this.state.firstSection.value as List<*>? ?: emptyList<Any?>()
                    // At most maxItems entries are shown, and hasMore flags the cut. Example: 7
                    // items with maxItems 5 show 5 and set hasMore true; 3 items show all 3 with
                    // hasMore false. take throws for a negative maxItems.
                    val shown = items.take(this.maxItems)
                    if (visible) {
                        // Each startReplaceGroup is closed by a matching end(false). The list and
                        // placeholder branches use different group keys.
                        composer.startReplaceGroup(269291127)
                        val modifier = androidx.compose.foundation.layout.c_2.d(Modifiers.empty, 1.0F)
                        val hasMore = items.size > this.maxItems
                        val preferences = this.state.userPreferences

                        // The show-more action is cached in the composer's slot. It is rebuilt
                        // only when viewModel, items or analytics is a different instance, or when
                        // the slot still holds the empty marker on first composition.
                        composer.startReplaceGroup(562887961)
                        val showMoreChanged = composer.changedInstance(this.viewModel) or
                            composer.changedInstance(items) or
                            composer.changedInstance(this.analytics)
                        var showMore = composer.rememberedValue()
                        val empty = EmptySlot.marker
                        if (showMoreChanged || showMore === empty) {
                            // Kind 3 builds the same action with 1 in place of this trailing 0.
                            showMore = ShowMoreAction(this.viewModel, items, this.analytics, 0)
                            composer.updateRememberedValue(showMore)
                        }

                        composer.end(false)
                        // The item-click action is cached the same way but keyed on six inputs,
                        // with onDismiss compared through changedObject. tapCount is captured but
                        // is not a key, so a new tapCount state alone does not rebuild the action.
                        composer.startReplaceGroup(562902644)
                        val clickChanged = composer.changedInstance(this.notificationController) or
                            composer.changedInstance(this.locationRequestHandler) or
                            composer.changedInstance(this.context) or
                            composer.changedInstance(this.analytics) or
                            composer.changedObject(this.onDismiss) or
                            composer.changedInstance(this.viewModel)
                        var onItemClick = composer.rememberedValue()
                        if (clickChanged || onItemClick === empty) {
                            onItemClick = ItemClickAction(
                                this.notificationController,
                                this.analytics,
                                this.onDismiss,
                                this.viewModel,
                                this.tapCount,
                                this.locationRequestHandler,
                                this.context,
                                0,
                            )
                            composer.updateRememberedValue(onItemClick)
                        }

                        composer.end(false)
                        // Receives the capped list, the overflow flag from the full list and both
                        // cached actions. The casts rely on the slots holding the actions stored
                        // just above.
                        PreferenceListComposables.itemList(
                            modifier,
                            shown,
                            preferences,
                            hasMore,
                            showMore as () -> Unit,
                            onItemClick as (Any?) -> Unit,
                            composer,
                            UserPreferenceModel.`$stable` shl 6 or 6,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(562950632)
                        // Not visible: a placeholder is drawn in its own replace group instead of
                        // the list.
                        ComposeUtils.placeholder(0, composer)
                        composer.end(false)
                    }
                } else {
                    // Nothing relevant changed, so the content emitted earlier for this group is
                    // kept.
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            1 -> {
                val composer = p2 as Composer
                // Before the column node opens, this computes a measure policy arranging children
                // top and start, the current locals and a materialized empty modifier.
                val measurePolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentLocals()
                val modifier = ModifierMaterializer.materialize(composer, Modifiers.empty)
                val factory = UiNodeOps.nodeFactory
                composer.startReusableNode()
                // On first insertion a node is created from the factory. On recomposition the
                // existing node is reused, and the Updaters calls below push the values onto it.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                Updaters.set(composer, measurePolicy, UiNodeOps.measurePolicyUpdater)
                Updaters.set(composer, locals, UiNodeOps.localsUpdater)
                val keyHashUpdater = UiNodeOps.keyHashUpdater
                // The compound key hash is written only when inserting or when the remembered
                // value differs from the current hash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositionSupport.updateKeyHash(keyHash, composer, keyHash, keyHashUpdater)
                }

                Updaters.set(composer, modifier, UiNodeOps.modifierUpdater)
                // Children are emitted in order: the leading component first, then the crossfaded
                // list.
                DashboardComponents.defaults.leading(0, composer)
                val section = this.state.firstSection
                // ready is true only when the first section is neither loading nor in error. It is
                // the crossfade target, and the wrapped kind 0 body shows the list only when its
                // Boolean argument is true, so a loading or failed section shows the placeholder.
                val ready = !section.isLoading && !section.hasError
                Crossfades.crossfade(
                    ready,
                    null,
                    null,
                    "Crossfade",
                    ComposableLambdas.rememberLambda(
                        1608005648,
                        DashboardLambda(
                            this.state,
                            this.maxItems,
                            this.viewModel,
                            this.analytics,
                            this.notificationController,
                            this.locationRequestHandler,
                            this.context,
                            this.onDismiss,
                            this.tapCount,
                            0,
                        ),
                        composer,
                    ),
                    composer,
                    27648,
                    6,
                )
                // end(true) closes the node opened by startReusableNode.
                composer.end(true)
                return Unit
            }

            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The whole body is skipped only when the flags masked with 17 equal 16 and the
                // composer is skipping. Example: changed 16 skips, while 17 (force bit set) or 0
                // runs.
                if ((changed and 17) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Header and list sit in separate animated blocks but read the same
                    // isFirstSectionVisible predicate, so they appear and disappear together.
                    val headerVisible = DashboardVisibility.isFirstSectionVisible(this.state)
                    // Here SectionHeaderContent gets viewModel before analytics; the else branch
                    // passes them swapped.
                    val header = ComposableLambdas.rememberLambda(
                        -108356892,
                        SectionHeaderContent(this.state, this.viewModel, this.analytics),
                        composer,
                    )
                    val scope = ColumnScopeObject.instance
                    androidx.compose.animation.a_2.b(scope, headerVisible, null, null, null, null, header, composer, 1572864, 30)
                    val listVisible = DashboardVisibility.isFirstSectionVisible(this.state)
                    // The list block wraps a kind 1 body, which in turn crossfades into kind 0.
                    androidx.compose.animation.a_2.b(
                        scope,
                        listVisible,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(
                            -1220994277,
                            DashboardLambda(
                                this.state,
                                this.maxItems,
                                this.viewModel,
                                this.analytics,
                                this.notificationController,
                                this.locationRequestHandler,
                                this.context,
                                this.onDismiss,
                                this.tapCount,
                                1,
                            ),
                            composer,
                        ),
                        composer,
                        1572864,
                        30,
                    )
                }

                return Unit
            }

            // Mirrors kind 0 for the second section, with the same flag test and item cap. It
            // reads secondSection, uses different group keys, and builds ShowMoreAction with 1 and
            // ItemClickAction with 2.
            3 -> {
                val visible = p1 as Boolean
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = changed or if (composer.changedBoolean(visible)) 4 else 2
                }

                if ((dirty and 19) != 18 || !composer.isSkipping()) {
                    // The same null fallback and cast apply to secondSection.
                    val items = this.state.secondSection.value as List<*>? ?: emptyList<Any?>()
                    val shown = items.take(this.maxItems)
                    if (visible) {
                        composer.startReplaceGroup(289201745)
                        val modifier = androidx.compose.foundation.layout.c_2.d(Modifiers.empty, 1.0F)
                        val hasMore = items.size > this.maxItems
                        val preferences = this.state.userPreferences

                        composer.startReplaceGroup(563530252)
                        val showMoreChanged = composer.changedInstance(this.viewModel) or
                            composer.changedInstance(items) or
                            composer.changedInstance(this.analytics)
                        var showMore = composer.rememberedValue()
                        val empty = EmptySlot.marker
                        if (showMoreChanged || showMore === empty) {
                            showMore = ShowMoreAction(this.viewModel, items, this.analytics, 1)
                            composer.updateRememberedValue(showMore)
                        }

                        composer.end(false)
                        composer.startReplaceGroup(563544519)
                        val clickChanged = composer.changedInstance(this.notificationController) or
                            composer.changedInstance(this.locationRequestHandler) or
                            composer.changedInstance(this.context) or
                            composer.changedInstance(this.analytics) or
                            composer.changedObject(this.onDismiss) or
                            composer.changedInstance(this.viewModel)
                        var onItemClick = composer.rememberedValue()
                        if (clickChanged || onItemClick === empty) {
                            onItemClick = ItemClickAction(
                                this.notificationController,
                                this.analytics,
                                this.onDismiss,
                                this.viewModel,
                                this.tapCount,
                                this.locationRequestHandler,
                                this.context,
                                2,
                            )
                            composer.updateRememberedValue(onItemClick)
                        }

                        composer.end(false)
                        PreferenceListComposables.itemList(
                            modifier,
                            shown,
                            preferences,
                            hasMore,
                            showMore as () -> Unit,
                            onItemClick as (Any?) -> Unit,
                            composer,
                            UserPreferenceModel.`$stable` shl 6 or 6,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(563592104)
                        ComposeUtils.placeholder(0, composer)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }

            // The second section's column body: the same as kind 1, plus a separator, an optional
            // banner and a trailing component after the crossfade.
            4 -> {
                val composer = p2 as Composer
                val measurePolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentLocals()
                val modifier = ModifierMaterializer.materialize(composer, Modifiers.empty)
                val factory = UiNodeOps.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                Updaters.set(composer, measurePolicy, UiNodeOps.measurePolicyUpdater)
                Updaters.set(composer, locals, UiNodeOps.localsUpdater)
                val keyHashUpdater = UiNodeOps.keyHashUpdater
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositionSupport.updateKeyHash(keyHash, composer, keyHash, keyHashUpdater)
                }

                Updaters.set(composer, modifier, UiNodeOps.modifierUpdater)
                // Held in a local because leading, separator and trailing all come from the same
                // defaults object.
                val components = DashboardComponents.defaults
                components.leading(0, composer)
                val section = this.state.secondSection
                val ready = !section.isLoading && !section.hasError
                // The crossfade target is the second section's readiness, and it wraps the kind 3
                // body.
                Crossfades.crossfade(
                    ready,
                    null,
                    null,
                    "Crossfade",
                    ComposableLambdas.rememberLambda(
                        1209869959,
                        DashboardLambda(
                            this.state,
                            this.maxItems,
                            this.viewModel,
                            this.analytics,
                            this.notificationController,
                            this.locationRequestHandler,
                            this.context,
                            this.onDismiss,
                            this.tapCount,
                            3,
                        ),
                        composer,
                    ),
                    composer,
                    27648,
                    6,
                )
                components.separator(0, composer)
                // The conditional banner has its own replace group, so showing or hiding it
                // changes only that group.
                composer.startReplaceGroup(208682060)
                val details = this.state.statusState.details
                // The banner is hidden only when the details explicitly say so.
                if (details?.visible != false) {
                    BannerComposables.banner(0, composer)
                }

                composer.end(false)
                // trailing is always emitted last, after the banner group closes, and end(true)
                // then closes the column node.
                components.trailing(0, composer)
                composer.end(true)
                return Unit
            }

            else -> {
                // Second section's outer body for kind 5 or any unmatched kind. It is gated by
                // isSecondSectionVisible and uses the same skip test as kind 2.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val headerVisible = DashboardVisibility.isSecondSectionVisible(this.state)
                    val header = ComposableLambdas.rememberLambda(
                        1052910683,
                        SectionHeaderContent(this.state, this.analytics, this.viewModel),
                        composer,
                    )
                    val scope = ColumnScopeObject.instance
                    androidx.compose.animation.a_2.b(scope, headerVisible, null, null, null, null, header, composer, 1572864, 30)
                    val listVisible = DashboardVisibility.isSecondSectionVisible(this.state)
                    // Wraps the kind 4 body, which crossfades into kind 3.
                    androidx.compose.animation.a_2.b(
                        scope,
                        listVisible,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(
                            1255240402,
                            DashboardLambda(
                                this.state,
                                this.maxItems,
                                this.viewModel,
                                this.analytics,
                                this.notificationController,
                                this.locationRequestHandler,
                                this.context,
                                this.onDismiss,
                                this.tapCount,
                                4,
                            ),
                            composer,
                        ),
                        composer,
                        1572864,
                        30,
                    )
                }

                return Unit
            }
        }
    }
}
