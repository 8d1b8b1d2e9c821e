package sos

import android.media.MediaPlayer

/**
 * When the SOS sound ends by itself, does what the dialog's stop tap does to the player: releases
 * it and runs [onStopped] (SosPlaybackAction kind 1 gives both).
 */
class CompletionListener(private val mediaPlayer: MediaPlayer, private val onStopped: () -> Unit) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        mediaPlayer.release()
        onStopped()
    }
}
