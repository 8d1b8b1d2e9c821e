/*
 * Shows the SOS sound dialog in Compose, driving the composer by hand. PlaySoundOnClose remembers
 * one MediaPlayer inside SosPlayer, a saveable Boolean playing flag and a dismiss action, then
 * draws a Dialog whose body is SosDialogContent. The player, flag and AudioManager are shared by
 * the dismiss action and by the content's button, which passes them to SosPlaybackAction. Leaving
 * composition releases the player through SosPlayer, and dismissing stops and releases it through
 * SosDialogDismiss before calling onClose.
 */
package app.util2

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.dashboard.SosPlaybackAction

// The SOS sound dialog, moved out of AppUtils (library code otherwise).

/**
 * Shows a dialog that uses a sound player and the audio manager and calls [onClose] when dismissed.
 */
@OptIn(InternalComposeApi::class)
fun PlaySoundOnClose(onClose: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(693900122)
    // Bit 4 means the onClose instance changed and bit 2 means it did not; the caller's bits are
    // merged in.
    val dirty = (if (composer.changedInstance(onClose)) 4 else 2) or changed
    // Skips only when nothing changed. For example, an unchanged onClose with changed 0 gives
    // dirty 2, so (2 and 3) == 2 and the body is skipped while the composer is skipping.
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val context = composer.consume(LocalContext) as Context
        // One player for the dialog's stay in composition, released when it leaves (SosPlayer).
        composer.startReplaceGroup(1816700186)
        var playerHolder = composer.rememberedValue()
        // Composer.Empty marks a slot that holds nothing yet, so the player is created only on the
        // first composition and reused on every recomposition.
        if (playerHolder === Composer.Empty) {
            playerHolder = SosPlayer(MediaPlayer.create(context, 2131755038))
            composer.updateRememberedValue(playerHolder)
        }
        val mediaPlayer = (playerHolder as SosPlayer).mediaPlayer
        composer.endReplaceGroup()
        // Looked up on each composition rather than remembered.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val noInputs = arrayOfNulls<Any>(0)
        composer.startReplaceGroup(1816701438)
        var stateInitializer = composer.rememberedValue()
        val empty = Composer.Empty
        // The initializer is remembered so rememberSaveable gets the same lambda instance each
        // time.
        if (stateInitializer === empty) {
            stateInitializer = { mutableStateOf(false) }
            composer.updateRememberedValue(stateInitializer)
        }
        val initializer = stateInitializer as () -> Any?
        composer.endReplaceGroup()
        val saveable: @Composable () -> Any? = { rememberSaveable(*noInputs, init = initializer as () -> Any) }
        // The playing flag starts false and, being saveable, survives configuration changes.
        val state = (saveable as (Composer, Int) -> Any?)(composer, 0) as MutableState<Boolean>
        composer.startReplaceGroup(1816703972)
        // The dismiss action is rebuilt when onClose changed or the player instance differs. For
        // example, dirty 4 gives (4 and 0xe) == 4, so it is rebuilt; otherwise the remembered
        // action is reused.
        val invalid = ((dirty and 0xe) == 4) or composer.changedInstance(mediaPlayer)
        var dismissAction = composer.rememberedValue()
        if (invalid || dismissAction === empty) {
            dismissAction = SosDialogDismiss(mediaPlayer, onClose)
            composer.updateRememberedValue(dismissAction)
        }
        val onDismiss = dismissAction as () -> Unit
        composer.endReplaceGroup()
        // DialogProperties(true, true, false) dismisses on back press and on an outside click, and
        // turns off the platform default width so the content sets the width.
        val dialog: @Composable () -> Unit = {
            Dialog(
                onDismiss,
                DialogProperties(true, true, false),
                composableLambdaInstance(-924585551, true, SosDialogContent(mediaPlayer, onClose, state, audioManager)) as @Composable () -> Unit,
            )
        }
        (dialog as (Composer, Int) -> Unit)(composer, 0)
    }
    // A scope comes back only when it can be recomposed. The restart passes changed with bit 1
    // set, so (dirty and 3) is 3 and the body is not skipped.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { c, _ -> PlaySoundOnClose(onClose, c, changed or 1) }
    }
}

/** The dialog's remembered player: leaving composition releases it, as dismissing the dialog does. */
class SosPlayer(val mediaPlayer: MediaPlayer) : RememberObserver {
    override fun onRemembered() {}

    /**
     * Releases when the value leaves composition.
     */
    override fun onForgotten() = mediaPlayer.release()

    /**
     * Releases when remembering never completed, so the player created for it is freed as well.
     */
    override fun onAbandoned() = mediaPlayer.release()
}

/** Dismissing the dialog stops the sound if it plays, frees the player and closes the dialog. */
class SosDialogDismiss(private val mediaPlayer: MediaPlayer, private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Stops only while the sound plays, then releases; a released MediaPlayer must not be used
        // again.
        if (mediaPlayer.isPlaying) mediaPlayer.stop()
        mediaPlayer.release()
        onClose()
    }
}

/** The dialog's content: what the sound is for and a button that starts or stops it (SosPlaybackAction kind 1). */
class SosDialogContent(
    private val mediaPlayer: MediaPlayer,
    private val onClose: () -> Unit,
    private val state: MutableState<Boolean>,
    private val audioManager: AudioManager,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Surface(shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(24.dp)) {
                    Text(stringResource(R.string.sos_dialog_title), style = MaterialTheme.typography.titleLarge)
                    Text(stringResource(R.string.sos_dialog_text), Modifier.padding(vertical = 16.dp))
                    Button(onClick = { SosPlaybackAction(audioManager, mediaPlayer, state, onClose, 1).invoke() }) {
                        // The label follows the shared flag: the stop text while it is true, the
                        // play text otherwise.
                        Text(stringResource(if (state.value) R.string.sos_dialog_stop else R.string.sos_dialog_play))
                    }
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
