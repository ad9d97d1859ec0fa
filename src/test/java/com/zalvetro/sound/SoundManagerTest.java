/*
 * Checks that SoundManager follows the activity's lifecycle. On resume, 23 effects are loaded and
 * music track 0 plays on a loop. On pause, both the SoundPool and the music player are released to
 * null. A resume with Settings.musicEnabled false loads the effects but creates no player. The
 * tests also check that effect volume follows the music stream volume, and that music starts again
 * after stopMusic.
 */
package com.zalvetro.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.cjmg.game.cn.R;
import com.zalvetro.config.Settings;
import com.zalvetro.main.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundManagerTest {

    /**
     * Shared check for the state after a resume with music on: all 23 sound ids are loaded and
     * track 0 is playing on a loop.
     */
    private void assertLoadedAndPlaying(SoundManager sound) {
        assertEquals(23, sound.soundIds.size());
        assertEquals(0, sound.currentMusic);
        assertTrue(sound.musicPlayer.isPlaying());
        assertTrue(sound.musicPlayer.isLooping());
    }

    @Test
    public void effectsAndMusicComeWithResumeAndGoWithPause() {
        GameHost host = GameHost.start();
        SoundManager sound = SoundManager.instance;
        assertLoadedAndPlaying(sound);
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Sets the stream to a third of its maximum. With a maximum of 15, for example, the stream
        // is 5 and the expected volume is 5/15, about 0.333. The expected value below uses the
        // same integer division, so a maximum that is not divisible by 3 still matches.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
        sound.playSound(SoundIds.CLICK);
        // playSound must set the left volume to the current stream volume divided by its maximum;
        // the shadow records this as a playback of R.raw.butn, the sound behind SoundIds.CLICK.
        assertEquals((float) (max / 3) / max,
                shadowOf(sound.sp).getResourcePlaybacks(R.raw.butn).get(0).leftVolume, 0.001f);
        host.controller.pause();
        assertNull(sound.sp);
        assertNull(sound.musicPlayer);
        host.controller.resume();
        assertLoadedAndPlaying(sound);
        host.controller.pause();
        // The flag is read at resume, so effects still load but no music player is made.
        Settings.musicEnabled = false;
        host.controller.resume();
        assertEquals(23, sound.soundIds.size());
        assertNull(sound.musicPlayer);
        host.controller.pause().stop();
    }

    @Test
    public void stoppedMusicPlaysAgain() {
        GameHost host = GameHost.start();
        SoundManager sound = SoundManager.instance;
        // a real player refuses start() after stop() until it is prepared again
        shadowOf(sound.musicPlayer).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // EMULATE makes the shadow enforce the rule stated above. playMusic succeeding therefore
        // shows that it prepares or replaces the player after stopMusic.
        sound.stopMusic();
        assertFalse(sound.musicPlayer.isPlaying());
        sound.playMusic(0);
        assertTrue(sound.musicPlayer.isPlaying());
        host.controller.pause().stop();
    }
}
