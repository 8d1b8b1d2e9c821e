/*
 * Tests the SOS sound dialog against Robolectric's ShadowMediaPlayer. A media-info provider gives
 * every source a 2000 ms duration, and a create listener captures each player's shadow so its
 * state can be asserted. The first test plays, checks that the music stream is at maximum volume,
 * then stops and checks that the onClose callback ran. The second test forces recompositions and
 * removes the dialog, checking that one player serves them all and ends in State.END.
 */
package app.util2

import android.app.Application
import android.media.AudioManager
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.testing.composeRuleWithHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** The SOS dialog plays the whistle at full volume, and a second tap stops it and closes the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SosSoundDialogTest {
    private val rules = composeRuleWithHostActivity()

    @get:Rule
    val chain = rules.first
    private val compose = rules.second

    @Test
    fun playsThenStops() {
        // Without media info, the shadow player cannot prepare a data source; here each one lasts
        // 2000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2_000, 0) }
        var closed = false
        var player: ShadowMediaPlayer? = null
        // Keeps the last created player's shadow; the test expects the dialog to create exactly
        // one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Passes the current composer and a changed mask of 0 with an onClose that records the
        // call.
        compose.setContent { PlaySoundOnClose({ closed = true }, currentComposer, 0) }

        compose.onNodeWithText("Play").performClick()
        assertEquals(State.STARTED, player!!.state)
        val audio = ApplicationProvider.getApplicationContext<Application>().getSystemService(AudioManager::class.java)!!
        // Playing is expected to have raised STREAM_MUSIC to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        compose.onNodeWithText("Stop").performClick()
        // State.END means the player was released, and the second tap also ran onClose.
        assertEquals(State.END, player!!.state)
        assertTrue(closed)
    }

    @Test
    fun aRecomposedDialogKeepsItsPlayerAndLeavingReleasesIt() {
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2_000, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Read inside the content, so incrementing it recomposes the dialog with a new onClose
        // lambda.
        val calls = mutableIntStateOf(0)
        val shown = mutableStateOf(true)
        compose.setContent {
            // A new onClose on each call makes the dialog compose again.
            val call = calls.intValue
            // The check never fails; capturing call only makes each lambda a new instance.
            if (shown.value) PlaySoundOnClose({ check(call >= 0) }, currentComposer, 0)
        }
        compose.onNodeWithText("Play").performClick()
        compose.runOnIdle { calls.intValue++ }
        compose.waitForIdle()
        // single() fails if the recomposition made a second player, and the one that exists is
        // still playing.
        assertEquals(State.STARTED, players.single().state)

        // Removing the dialog from composition is expected to release its player.
        compose.runOnIdle { shown.value = false }
        compose.waitForIdle()
        assertEquals(State.END, players.single().state)
    }
}
