/*
 * Declares an abstract drag callback for views, and a companion of static helpers that share no
 * state with it: packet-to-buffer reading, number conversion and interpolation, task awaiting,
 * key-event tracking on older Android releases, nullable encoding and stack-trace formatting. Four
 * composable sections build UI from a composer. ContentPage, ProgressSection and PermissionSection
 * each remember a measurer, a scope and a remeasure flag, get a measure policy from ComposeHelpers
 * and emit one layout. LabelText feeds PermissionSection. Every composable pairs startRestartGroup
 * with endRestartGroup and stores a restart object built from its own arguments on the scope
 * returned.
 */
package app.onboarding.ui

import android.content.res.Configuration
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import animation.RawCompositionSpec
import animstate.PlaybackAnimator
import app.onboarding.OnBoardingDataItem
import app.onboarding.OnBoardingStep
import app.permissions.PermissionChecks
import app.theme.DesignColors
import app.theme.DesignSpacing
import bytes.PacketInput
import chunks.ByteChunk
import com.google.android.gms.internal.play_billing.q0_2
import components.ConstraintSemantics
import components.LabelContent
import components.SectionRestart
import components.SectionSingletons
import coroutine.IndexedRestart
import coroutine.SuspendedContinuation
import drawing.DrawModifiers
import encoding.ValueEncoder
import functions.ContentCallback
import functions.SlotContent
import graphics.Shapes
import app.onboarding.ui.ComposeHelpers
import helpers.CompositionLoader
import intrinsics.Interception
import io.ktor.utils.io.A_2
import java.io.EOFException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.CancellationException
import keyevents.KeyEventCompat
import keyevents.UnhandledKeyEventTracker
import labels.LabelRestart
import lambdas.TrackedLambda
import lambdas.TrackedLambdas
import layout.FixedPaddingInsets
import layout.PaddingInsets
import layoutcore.ConstraintMeasurer
import layoutcore.ConstraintScope
import measure.LayoutEmitter
import measure.LayoutPolicy
import modifiers.EmptyModifier
import modifiers.ModifierChain
import network.ConnectionStates
import network.ConnectionStatus
import progress.ProgressRestart
import providers.ProgressProvider
import requests.RequestBody
import runtime.ComposerDefaults
import runtime.ComposerMarker
import runtime.GroupComposer
import runtime.MutableStateHolder
import runtime.StateFactory
import screens.ScreenRestart
import semantics.SemanticsModifiers
import serialization.ValueSerializer
import shapes.RoundedShapes
import slots.ConstraintSlotContent
import slots.ProgressSlotContent
import suspension.SuspendContinuation
import taskawait.ContinuationListener
import taskawait.ImmediateExecutor
import tasks.PendingTask
import transforms.ObservedContent
import app.theme.LocalThemeColors

/**
 * Subclasses must supply the capture, clamping, release, position, drag-state and typeface
 * callbacks; the range queries and onCapture have defaults that subclasses may override.
 */
abstract class ViewDragCallback {

    abstract fun onRelease(view: View, velocityX: Float, velocityY: Float)

    abstract fun canCapture(view: View, pointerId: Int): Boolean

    abstract fun clampHorizontal(view: View, left: Int): Int

    abstract fun clampVertical(view: View, top: Int): Int

    /**
     * Returns a range of 0 unless overridden; unlike verticalRange, it receives the view.
     */
    open fun horizontalRange(view: View): Int {
        return 0
    }

    open fun verticalRange(): Int {
        return 0
    }

    abstract fun onTypefaceFailed(reason: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, synchronous: Boolean)

    /**
     * Does nothing by default, so subclasses only override it when they need the capture notice.
     */
    open fun onCapture(view: View, pointerId: Int) {}

    abstract fun onDragStateChanged(state: Int)

    abstract fun onPositionChanged(view: View, left: Int, top: Int)

    companion object {
        @JvmField
        var initialized: Boolean = false

        @JvmField
        var method: Method? = null

        // Fills the buffer from the packet chunk by chunk; it stops early only when no further
        // chunk can be prepared, and then throws EOFException.
        @JvmStatic
        fun readFully(input: PacketInput, buffer: ByteBuffer) {
            while (buffer.hasRemaining()) {
                var chunk: ByteChunk? = input.head()
                // When the head has fewer than 1 readable byte, prepareReadLoop is asked for a
                // chunk with at least 1 byte before the copy is tried.
                if (input.headLimit - input.headPosition < 1) {
                    chunk = input.prepareReadLoop(1, chunk)
                }
                // A null chunk means the input is exhausted; the loop exits and the
                // remaining-space check below decides whether to throw.
                if (chunk == null) {
                    break
                }
                val remaining = buffer.remaining()
                val available = chunk.writePosition - chunk.readPosition
                // If the chunk holds more than the buffer can take, only the buffer's remaining
                // count is passed and the chunk stays at the head: with 10 bytes of space and 16
                // available, 10 is passed and the input's head position is synced to the chunk's
                // read position.
                if (remaining < available) {
                    q0_2.e0(chunk, buffer, remaining)
                    input.headPosition = chunk.readPosition
                    break
                }
                // Otherwise the whole available count is passed and the chunk is released: with 20
                // bytes of space and 16 available, the loop runs again with 4 bytes still to fill.
                q0_2.e0(chunk, buffer, available)
                input.releaseChunk(chunk)
            }
            // The message reports how many bytes the buffer still lacked when input ran out.
            if (buffer.hasRemaining()) {
                throw EOFException(
                    "Not enough data in packet to fill buffer: " + buffer.remaining() + " more bytes required"
                )
            }
        }

        // Converts the value as an unsigned 64-bit number without losing the low bits.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double {
            // The top 53 bits convert to a double exactly and scaling by 2048 is exact, so only
            // the final addition can round; for -1 this gives (2^53 - 1) * 2048 + 2047, about
            // 1.8446744073709552E19, not -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        // Lays out startContent and content in a constraint layout over the full width, with the
        // theme's large spacing passed into the modifier chain; bit 1 of defaults selects
        // EmptyModifier instead of the given modifier.
        @JvmStatic
        fun ContentPage(
            modifier: ModifierChain,
            startContent: SlotContent,
            content: TrackedLambda,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(557646212)
            val modifierDefaulted = defaults and 1
            val resolvedModifier: ModifierChain
            // Skipping needs bits 16 and 128 from changed, bit 2 and bit 1 clear: changed 144 with
            // an unchanged modifier gives 146 and may skip, while a changed modifier gives 148,
            // masking to 144, so the body runs. A defaulted modifier ORs in 6, so 144 becomes 150,
            // which also masks to 146.
            if (((if (modifierDefaulted != 0) changed or 6
                    else ((if (composer.changed(modifier)) 4 else 2) or changed)) and 0x93) == 146 &&
                composer.isSkipping()
            ) {
                // On a skip the modifier is kept as given, even when defaults marks it defaulted.
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                if (modifierDefaulted != 0) {
                    resolvedModifier = EmptyModifier.instance
                } else {
                    resolvedModifier = modifier
                }
                val fullWidth = androidx.compose.foundation.layout.c_2.d(resolvedModifier, 1.0f)
                composer.startReplaceableGroup(-105186886)
                // The spacing is read from the composition local inside its own replaceable group,
                // closed right after.
                val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                composer.end(false)
                val padded = androidx.compose.foundation.layout.a_2.h(fullWidth, 0.0f, spacing.large, 1)
                composer.startGroup(-270267587)
                composer.startGroup(-3687241)
                // Each remembered slot is compared by identity with ComposerDefaults.empty and
                // created only on first composition; the three slots are read in a fixed order, so
                // reordering them would hand back the wrong object on recomposition.
                var measurer = composer.rememberedValue()
                val emptyMarker = ComposerDefaults.empty
                if (measurer === emptyMarker) {
                    measurer = ConstraintMeasurer()
                    composer.updateRememberedValue(measurer)
                }
                composer.end(false)
                val constraintMeasurer = measurer as ConstraintMeasurer
                composer.startGroup(-3687241)
                var scope = composer.rememberedValue()
                if (scope === emptyMarker) {
                    scope = ConstraintScope()
                    composer.updateRememberedValue(scope)
                }
                composer.end(false)
                val constraintScope = scope as ConstraintScope
                composer.startGroup(-3687241)
                var remeasureState = composer.rememberedValue()
                if (remeasureState === emptyMarker) {
                    remeasureState = StateFactory.mutableState(false, ComposerMarker.neverEqual)
                    composer.updateRememberedValue(remeasureState)
                }
                composer.end(false)
                // The pair's first element becomes the layout's measure policy and the second is
                // handed to the slot content, so both share the same scope, remeasure flag and
                // measurer.
                val policyPair = ComposeHelpers.constraintMeasurePolicy(
                    constraintScope, remeasureState as MutableStateHolder, constraintMeasurer, composer
                )
                val measurePolicy = policyPair.first as LayoutPolicy
                val onHelpersChanged = policyPair.second as Function0<*>
                // The semantics entry receives the same measurer instance that the measure policy
                // uses.
                LayoutEmitter.emitLayout(
                    SemanticsModifiers.withSemantics(padded, false, ConstraintSemantics(constraintMeasurer, 0)),
                    TrackedLambdas.lambdaFor(
                        composer, -819894182,
                        ConstraintSlotContent(constraintScope, onHelpersChanged, startContent, content, 4)
                    ),
                    measurePolicy,
                    composer,
                    48
                )
                composer.end(false)
            }
            // endRestartGroup may return null; the restart block is only installed when a scope
            // comes back.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = SectionRestart(resolvedModifier, startContent, content, changed, defaults)
            }
        }

        // Like ContentPage but with one content slot, a fixed 60f value in the modifier chain and
        // no defaults parameter, so the given modifier is always used.
        @JvmStatic
        fun ProgressSection(
            modifier: ModifierChain,
            content: TrackedLambda,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1254582941)
            // Mask 0x13 needs bit 16 from changed and bit 2 from an unchanged modifier: changed 16
            // gives 18 and may skip, while a changed modifier gives 20 and runs the body.
            if ((((if (composer.changed(modifier)) 4 else 2) or changed) and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val progressModifier = androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                    60f
                )
                composer.startGroup(-270267587)
                composer.startGroup(-3687241)
                var measurer = composer.rememberedValue()
                val emptyMarker = ComposerDefaults.empty
                if (measurer === emptyMarker) {
                    measurer = ConstraintMeasurer()
                    composer.updateRememberedValue(measurer)
                }
                composer.end(false)
                val constraintMeasurer = measurer as ConstraintMeasurer
                composer.startGroup(-3687241)
                var scope = composer.rememberedValue()
                if (scope === emptyMarker) {
                    scope = ConstraintScope()
                    composer.updateRememberedValue(scope)
                }
                composer.end(false)
                val constraintScope = scope as ConstraintScope
                composer.startGroup(-3687241)
                var remeasureState = composer.rememberedValue()
                if (remeasureState === emptyMarker) {
                    remeasureState = StateFactory.mutableState(false, ComposerMarker.neverEqual)
                    composer.updateRememberedValue(remeasureState)
                }
                composer.end(false)
                val policyPair = ComposeHelpers.constraintMeasurePolicy(
                    constraintScope, remeasureState as MutableStateHolder, constraintMeasurer, composer
                )
                val measurePolicy = policyPair.first as LayoutPolicy
                val onHelpersChanged = policyPair.second as Function0<*>
                LayoutEmitter.emitLayout(
                    SemanticsModifiers.withSemantics(progressModifier, false, ConstraintSemantics(constraintMeasurer, 1)),
                    TrackedLambdas.lambdaFor(
                        composer, -819894182,
                        ProgressSlotContent(constraintScope, onHelpersChanged, content)
                    ),
                    measurePolicy,
                    composer,
                    48
                )
                composer.end(false)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = ProgressRestart(modifier, content, changed, 3)
            }
        }

        // Lays out content and action in a constraint layout; the modifier chain gets 50f and the
        // theme's large spacing, and bit 1 of defaults swaps in EmptyModifier.
        @JvmStatic
        fun PermissionSection(
            modifier: ModifierChain,
            content: TrackedLambda,
            action: TrackedLambda,
            composer: GroupComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1037013021)
            val modifierDefaulted = defaults and 1
            val dirty: Int
            var resolvedModifier: ModifierChain
            // A defaulted modifier forces bits 6 into dirty without asking the composer whether
            // the modifier changed.
            if (modifierDefaulted != 0) {
                dirty = changed or 6
                resolvedModifier = modifier
            } else {
                resolvedModifier = modifier
                dirty = changed or (if (composer.changed(modifier)) 4 else 2)
            }
            // Same rule as ContentPage: dirty must mask to 146 under 0x93, with bits 16 and 128
            // coming only from the caller's changed value.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The default is applied only when the body runs, so the restart block below keeps
                // the caller's modifier when the section skipped.
                if (modifierDefaulted != 0) {
                    resolvedModifier = EmptyModifier.instance
                }
                val permissionModifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.d(resolvedModifier, 1.0f),
                    50f, 0.0f, 2
                )
                composer.startReplaceableGroup(-105186886)
                val permissionSpacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                composer.end(false)
                val adjustedModifier = androidx.compose.foundation.layout.a_2.h(
                    permissionModifier, 0.0f, permissionSpacing.large, 1
                )
                composer.startGroup(-270267587)
                composer.startGroup(-3687241)
                var measurer = composer.rememberedValue()
                val emptyMarker = ComposerDefaults.empty
                if (measurer === emptyMarker) {
                    measurer = ConstraintMeasurer()
                    composer.updateRememberedValue(measurer)
                }
                composer.end(false)
                val constraintMeasurer = measurer as ConstraintMeasurer
                composer.startGroup(-3687241)
                var scope = composer.rememberedValue()
                if (scope === emptyMarker) {
                    scope = ConstraintScope()
                    composer.updateRememberedValue(scope)
                }
                composer.end(false)
                val constraintScope = scope as ConstraintScope
                composer.startGroup(-3687241)
                var remeasureState = composer.rememberedValue()
                if (remeasureState === emptyMarker) {
                    remeasureState = StateFactory.mutableState(false, ComposerMarker.neverEqual)
                    composer.updateRememberedValue(remeasureState)
                }
                composer.end(false)
                val policyPair = ComposeHelpers.constraintMeasurePolicy(
                    constraintScope, remeasureState as MutableStateHolder, constraintMeasurer, composer
                )
                val measurePolicy = policyPair.first as LayoutPolicy
                val onHelpersChanged = policyPair.second as Function0<*>
                LayoutEmitter.emitLayout(
                    SemanticsModifiers.withSemantics(adjustedModifier, false, ConstraintSemantics(constraintMeasurer, 2)),
                    TrackedLambdas.lambdaFor(
                        composer, -819894182,
                        ConstraintSlotContent(constraintScope, onHelpersChanged, content, action, 5)
                    ),
                    measurePolicy,
                    composer,
                    48
                )
                composer.end(false)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = SectionRestart(resolvedModifier, content, action, changed, defaults, 0)
            }
        }

        // Plays a remembered animation composition filling the width, driven by a progress
        // provider tied to the current playback.
        @JvmStatic
        fun ActionButton(changed: Int, composer: GroupComposer) {
            composer.startRestartGroup(693643557)
            // It may skip only when the caller passed changed 0; any non-zero value runs the body.
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val compositionResult = CompositionLoader.rememberComposition(RawCompositionSpec(2131755025), composer)
                val playback = PlaybackAnimator.animateComposition(compositionResult.value, composer)
                val fillModifier = androidx.compose.foundation.layout.c_2.c(EmptyModifier.instance, 1.0f)
                val composition = compositionResult.value
                composer.startReplaceableGroup(225440486)
                // The provider is rebuilt whenever the playback object changes, so the progress
                // function never reads from an old playback.
                val playbackChanged = composer.changed(playback)
                var provider = composer.rememberedValue()
                if (playbackChanged || provider === ComposerDefaults.empty) {
                    provider = ProgressProvider(playback, 0)
                    composer.updateRememberedValue(provider)
                }
                val progress = provider as Function0<*>
                composer.end(false)
                ComposeHelpers.animationView(composition, progress, fillModifier, null, composer, 384, 0, 131064)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = IndexedRestart(changed, 9)
            }
        }

        // Shows a label over the card background with small spacing and rounded corners from the
        // theme, delegating the layout to PermissionSection.
        @JvmStatic
        fun LabelText(
            modifier: ModifierChain,
            text: String,
            textRes: Int?,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-810069583)
            // Each argument adds one of two bits and 0xc00 always adds 1024: with changed 0 and
            // nothing changed the sum 3218 masks to 1170 and may skip, but a changed text adds 32
            // instead of 16, masking to 1154, so the body runs.
            if (((((if (composer.changed(modifier)) 4 else 2) or changed or
                    (if (composer.changed(text)) 32 else 16) or
                    (if (composer.changed(textRes)) 256 else 128) or 0xc00) and 0x493) == 1170) &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceableGroup(-105186886)
                // The same spacing local is consumed twice, first for the small spacing and then
                // for the corner radius.
                val spacingLocal = LocalThemeColors.spacing
                val labelSpacing = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val verticalSpacing = labelSpacing.small
                val paddedModifier = androidx.compose.foundation.layout.a_2.h(
                    EmptyModifier.instance, 0.0f, verticalSpacing, 1
                )
                composer.startReplaceableGroup(-105186886)
                val cornerSpacing = composer.consume(spacingLocal) as DesignSpacing
                composer.end(false)
                val clippedModifier = DrawModifiers.clip(paddedModifier, RoundedShapes.rounded(cornerSpacing.corner))
                composer.startReplaceableGroup(1030502403)
                val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                composer.end(false)
                // Passing 432 and defaults 0 makes PermissionSection use this modifier chain, and
                // 432 masks under 0x93 to 144, so that section can skip when its modifier is
                // unchanged (144 | 2 = 146).
                PermissionSection(
                    androidx.compose.foundation.a_2.a(clippedModifier, colors.cardBackground, Shapes.rectangle)
                        .then(modifier),
                    TrackedLambdas.rememberLambda(-1906275594, LabelContent(textRes, 0, text), composer),
                    SectionSingletons.actionContent,
                    composer,
                    432,
                    0
                )
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.block = LabelRestart(modifier, text, textRes, changed, 2)
            }
        }

        // Only the first of the four insets receives the value; the other three are 0f.
        @JvmStatic
        fun uniformPadding(padding: Float): FixedPaddingInsets {
            return FixedPaddingInsets(padding, 0f, 0f, 0f)
        }

        // Rethrows the recovered form of the exception when one can be built.
        @JvmStatic
        fun rethrowRecovered(cause: Throwable) {
            var recovered: Throwable? = null
            // Any throwable from the recovery call is swallowed and a null result falls back to
            // the cause, so the method always ends by throwing.
            try {
                recovered = A_2.b(cause, cause)
            } catch (ignored: Throwable) {
            }
            throw recovered ?: cause
        }

        // Returns the result at once for a finished task, otherwise registers a listener that
        // resumes the continuation when the task completes.
        @JvmStatic
        fun awaitTask(task: PendingTask, continuation: SuspendContinuation): Any? {
            // For a finished task a stored exception is thrown first, then cancellation is
            // reported, and only then is the result returned.
            if (task.isComplete()) {
                val exception = task.getException()
                if (exception != null) {
                    throw exception
                }
                if (task.canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.getResult()
            }
            // The continuation is intercepted before wrapping, and cancellability is set up before
            // the listener is added.
            val cancellable = SuspendedContinuation(1, Interception.intercepted(continuation))
            cancellable.initCancellability()
            task.addOnCompleteListener(ImmediateExecutor.instance, ContinuationListener(cancellable))
            return cancellable.getResult()
        }

        // Returns true only on releases below API 28 when a captured view reference exists for the
        // event's key; on API 28 and above it always returns false.
        @JvmStatic
        fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            val keyEventField = KeyEventCompat.keyEventField
            if (Build.VERSION.SDK_INT < 28) {
                val trackedViews = UnhandledKeyEventTracker.trackedViews
                // The tracker lives in a view tag and is created on first use with all three
                // fields null.
                var tracker = view.getTag(2131296730) as UnhandledKeyEventTracker?
                var reference: Reference<*>? = null
                if (tracker == null) {
                    tracker = UnhandledKeyEventTracker()
                    tracker.viewsWithListeners = null
                    tracker.capturedKeys = null
                    tracker.lastDispatchedEvent = null
                    view.setTag(2131296730, tracker)
                }
                val lastEvent = tracker.lastDispatchedEvent
                // The same event object seen twice in a row is ignored through the weak reference
                // identity check, so that event returns false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastDispatchedEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val capturedKeys = tracker.capturedKeys!!
                    // Action 1 is KeyEvent.ACTION_UP: the captured entry for that key is removed
                    // as it is read, so a later event for the key finds nothing.
                    if (event.action == 1) {
                        val index = capturedKeys.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            reference = capturedKeys.valueAt(index) as WeakReference<*>
                            capturedKeys.removeAt(index)
                        }
                    }
                    // For other actions, or an up event with no indexed entry, the entry is read
                    // without removing it.
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(2131296731) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // Registered listeners cannot be handled here.
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        // A found reference yields true even when its view was collected or is
                        // detached.
                        return true
                    }
                }
            }
            return false
        }

        // Sends null straight to the encoder only when the serializer cannot describe a null value
        // itself.
        @JvmStatic
        fun encodeNullableValue(encoder: ValueEncoder, serializer: ValueSerializer, value: Any?) {
            // A nullable descriptor means the serializer handles null, so the value goes through
            // unchanged.
            if (serializer.descriptor.isNullable()) {
                encoder.encodeSerializableValue(serializer, value)
                return
            }
            if (value == null) {
                encoder.encodeNull()
                return
            }
            encoder.encodeSerializableValue(serializer, value)
        }

        // Appends the stack trace lines, collapsing frames shared with the enclosing trace.
        @JvmStatic
        fun appendStackTrace(
            lines: LinkedList<String>,
            throwable: Throwable,
            enclosingTrace: Array<StackTraceElement>?
        ) {
            val stackTrace = throwable.stackTrace
            var index = 0
            val commonFrames: Int
            if (enclosingTrace == null) {
                commonFrames = 0
            } else {
                // Frames are matched from the outermost end of both traces; with 5 own frames
                // whose last 3 equal the last 3 of the enclosing trace, 2 frames print and 3 are
                // reported as omitted.
                var ownIndex = stackTrace.size - 1
                var enclosingIndex = enclosingTrace.size - 1
                var count = 0
                while (ownIndex >= 0 && enclosingIndex >= 0 && stackTrace[ownIndex] == enclosingTrace[enclosingIndex]) {
                    count++
                    ownIndex--
                    enclosingIndex--
                }
                commonFrames = count
            }
            // Only nested causes get the "Caused by: " prefix; the message is appended after a
            // colon when it is not null.
            val header = (if (enclosingTrace != null) "Caused by: " else "") + throwable.javaClass.name
            lines.add(if (throwable.message != null) header + ": " + throwable.message else header)
            while (index < stackTrace.size - commonFrames) {
                lines.add("\tat " + stackTrace[index].toString())
                index++
            }
            if (commonFrames != 0) {
                lines.add("\t... " + commonFrames + " common frames omitted")
            }
            val cause = throwable.cause
            if (cause != null) {
                // The cause is formatted against this throwable's full trace, so each level
                // collapses only the frames it shares with its direct parent.
                appendStackTrace(lines, cause, stackTrace)
            }
        }

        // Cube root from a bit-level estimate refined by two Newton steps.
        @JvmStatic
        fun fastCbrt(value: Float): Float {
            // For value 8 the bit-level estimate is about 1.966, the first Newton step gives about
            // 2.0006 and the second about 2.0000.
            val estimate = Float.fromBits(
                ((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
            )
            // Each line is a Newton step for x^3 = value, written as x - (x - value / x^2) / 3.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun isDarkTheme(composer: GroupComposer): Boolean {
            // Masks uiMode with UI_MODE_NIGHT_MASK and compares with UI_MODE_NIGHT_YES, so an
            // undefined night mode counts as light.
            return ((composer.consume(LocalConfiguration) as Configuration).uiMode and 0x30) == 32
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Fraction 0 yields start and 1 yields stop; 0.25 between 0 and 100 gives 25, and
            // fractions outside 0..1 extrapolate because nothing clamps them.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun observeContent(
            content: RequestBody,
            firstCallback: ContentCallback?,
            secondCallback: ContentCallback?
        ): ObservedContent {
            // Either callback may be null; both are passed to the wrapper unchanged along with the
            // body.
            return ObservedContent(content, firstCallback, secondCallback)
        }
    }
}
