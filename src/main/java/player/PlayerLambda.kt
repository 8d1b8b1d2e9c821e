/*
 * Acts as a composable block whose `kind` picks one of three screens, with four untyped slots
 * whose meaning depends on that kind and which `invoke` casts back. Kind 0 emits a column holding
 * a row with a back icon button, followed by a titled section built from `ScreenContent` over a
 * media player, an audio manager and a pause flag. Kind 1 emits a home scaffold with a remembered
 * event handler, and any other kind wraps `ScreenContent` in `Theming.themed`. Callbacks are
 * cached in the composer and rebuilt only when their inputs change. Slots holding the wrong types
 * fail with a `ClassCastException` when invoked.
 */
package player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import buttons.Buttons
import com.zaltelor.salvatore.tellus.MainActivity
import common.CommonContent
import compose.NodeUpdates
import home.HomeBody
import home.HomeEventHandler
import home.HomeHost
import home.HomeTopBar
import main.MainModel
import navigation.Navigator
import scaffold.Scaffolds
import app.dashboard.ScreenContent
import section.Sections
import theming.Theming
import ui.HostState
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors

/**
 * Composable content blocks, chosen by [kind]: 0 is the player screen, 1 the home scaffold
 * and any other value the main activity content.
 */
class PlayerLambda : Function2<Composer, Int, Unit> {

    /**
     * Branch selector: 0 picks the player screen, 1 the home scaffold, and every other value the
     * main content.
     */
    val kind: Int
    /**
     * The slots are read per kind. Kind 0 expects `MediaPlayer`, a back callback,
     * `MutableState<Boolean>` and `AudioManager` in the order first, second, third, fourth. Kind 1
     * expects `HomeHost`, a result callback, `Context` and `HostState`. Other kinds expect a
     * `State`, `MainActivity`, `MainModel` and `Navigator`.
     */
    val first: Any?
    val third: Any?
    val fourth: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        // Stores the arguments unchecked, so type mismatches surface only later, inside `invoke`.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fixes kind 1 and places each argument in the slot the kind 1 branch reads; the context goes
     * to third and the callback to second, not in parameter order.
     */
    constructor(host: HomeHost, context: Context, hostState: HostState, onResult: () -> Unit) {
        this.kind = 1
        this.first = host
        this.third = context
        this.fourth = hostState
        this.second = onResult
    }

    /**
     * Every branch begins with the same skip test before emitting anything.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two bits of `changed` equal 2 and the composer is skipping, the
                // group end is skipped and nothing is re-emitted.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1030502403)
                    val colorsLocal = LocalThemeColors.colors
                    val colors = composer.consume(colorsLocal) as DesignColors
                    composer.endReplaceGroup()
                    val backgroundColor = colors.background
                    val shape = RectangleShape
                    val modifier = Modifier
                    val columnModifier = modifier.background(backgroundColor, shape)
                    // These casts throw if the instance was built with kind 0 but other slot
                    // types.
                    val mediaPlayer = first as MediaPlayer
                    val onClickedBack = second as () -> Unit
                    val pausedByFocusChange = third as MutableState<Boolean>
                    val audioManager = fourth as AudioManager

                    // Column node
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // Node emission follows a fixed order: start a reusable node, create it when
                    // inserting or reuse it otherwise, then set the measure policy, locals, key
                    // hash and modifier. The column's `endNode` is the branch's last call, so the
                    // row and section become its children.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, so unchanged recompositions skip that write.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        NodeUpdates.setKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val gap = CommonContent.gap
                    gap.render(0, composer)

                    // Row node
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    // Children are pushed toward the row's ends by `SpaceBetween` and centered
                    // vertically.
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        NodeUpdates.setKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    CommonContent.rowLead.render(0, composer)
                    composer.startReplaceGroup(-105186886)
                    val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                    composer.endReplaceGroup()
                    val buttonModifier = androidx.compose.foundation.layout.a_2.f(modifier, spacing.iconPadding)
                    composer.startReplaceGroup(1030502403)
                    val buttonColorSource = composer.consume(colorsLocal) as DesignColors
                    composer.endReplaceGroup()
                    val buttonColors = Buttons.colors(buttonColorSource.iconTint, composer)
                    composer.startReplaceGroup(-215345359)
                    // The click lambda is kept across recompositions and recreated only when the
                    // player instance or the back callback changed, or when nothing has been
                    // stored yet (`Composer.Empty`).
                    val invalid = composer.changedInstance(mediaPlayer) or composer.changed(onClickedBack)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = PlayerAction(mediaPlayer, onClickedBack, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as () -> Unit
                    composer.endReplaceGroup()
                    Buttons.iconButton(clickAction, buttonModifier, false, null, buttonColors, PlayerContent.button, composer, 1572864)
                    // Closes the row; the gap and titled section that follow are emitted into the
                    // column.
                    composer.endNode()
                    gap.render(0, composer)
                    // The section's content is a remembered composable lambda that hands all four
                    // kind 0 inputs to `ScreenContent`.
                    Sections.titled(
                        null, 2131755019, null,
                        rememberComposableLambda(
                            213619864, true,
                            ScreenContent(pausedByFocusChange, audioManager, mediaPlayer, onClickedBack), composer
                        ),
                        composer, 3072, 5
                    )
                    // Closes the column opened at the start of this branch.
                    composer.endNode()
                }
            }
            1 -> {
                // The host is cast before the skip test because the branch reads it in both the
                // top bar and the body.
                val host = first as HomeHost
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val uiState = host.uiState
                    composer.startReplaceGroup(1030502403)
                    val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                    composer.endReplaceGroup()
                    val backgroundColor = colors.background
                    val events = host.events
                    val topBar = rememberComposableLambda(-184279997, true, HomeTopBar(0, host), composer)
                    composer.startReplaceGroup(2050745957)
                    // Uses non-short-circuit `or`, so every `changed` check runs and each input is
                    // compared on every pass, even after an earlier one reports a change.
                    val invalid = composer.changedInstance(third as Context) or composer.changedInstance(host) or
                        composer.changedInstance(fourth as HostState) or composer.changed(second as () -> Unit)
                    val context = third as Context
                    val hostState = fourth as HostState
                    val onResult = second as () -> Unit
                    var handler = composer.rememberedValue()
                    if (invalid || handler === Composer.Empty) {
                        // The handler is rebuilt whenever the context, host, host state or
                        // callback changes. Otherwise the instance stored in the composer is
                        // reused.
                        val created = HomeEventHandler(context, host, hostState, onResult, null)
                        composer.updateRememberedValue(created)
                        handler = created
                    }
                    val eventHandler = handler as Function3<*, *, *>
                    composer.endReplaceGroup()
                    // The scaffold receives the host's UI state, the top bar, the theme
                    // background, the host's event stream, the cached handler and a body lambda
                    // over the same host.
                    Scaffolds.screen(
                        null, uiState, topBar, backgroundColor, null, 0, events, eventHandler,
                        rememberComposableLambda(-447169565, true, HomeBody(host), composer),
                        composer, 805306752, 113
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The context comes from `LocalContext` rather than a slot and is passed to
                    // `ScreenContent` with the activity, model and navigator. The first slot's
                    // current value becomes the first argument to `themed`.
                    val context = composer.consume(LocalContext) as Context
                    Theming.themed(
                        (first as State<*>).value, null, null, null,
                        rememberComposableLambda(
                            -1582435943, true,
                            ScreenContent(second as MainActivity, third as MainModel, context, fourth as Navigator), composer
                        ),
                        composer, 24576, 14
                    )
                }
            }
        }
    }
}
