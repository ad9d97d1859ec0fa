/*
 * Owns the game's audio: looping background music through one MediaPlayer and short effects
 * through a SoundPool of six streams. loadSounds builds the pool and release tears it down, with
 * state recording which of the two ran last; playSound and stopAllSounds do nothing unless the
 * pool is loaded. Music is chosen by index into SoundIds.MUSIC_RES, and releaseMusic drops the
 * player so the next playMusic creates a fresh one. GameMainActivity drives this lifecycle,
 * releasing both in onPause and rebuilding them in onResume, and every resource is created against
 * GameMainActivity.instance.
 */
package com.zalvetro.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.cjmg.game.cn.R;
import com.zalvetro.config.Settings;
import com.zalvetro.main.GameMainActivity;

public final class SoundManager {
    /**
     * Created when the class loads. The constructor also assigns instance, so any later new
     * SoundManager replaces the shared one.
     */
    public static SoundManager instance = new SoundManager();

    /**
     * Non-null only while state is loaded; release sets it back to null.
     */
    SoundPool sp;
    /**
     * Maps SoundIds effect constants to the sample ids the pool returned from load, for playSound
     * to look up.
     */
    SparseIntArray soundIds;
    // the last streams played, one for each stream the pool plays at once
    private final int[] streamIds = new int[6];
    /**
     * The slot in streamIds that the next playSound writes, cycling from 0 to 5.
     */
    private int nextStream;
    /**
     * Moves from idle to loaded in loadSounds and back in release, and guards every access to the
     * pool.
     */
    private int state = SoundIds.STATE_IDLE;
    MediaPlayer musicPlayer;
    /**
     * -1 until the first playMusic call. Afterwards it keeps the last requested track, even when
     * music is off.
     */
    public int currentMusic = -1;

    public SoundManager() {
        instance = this;
    }

    public final void stopMusic() {
        // Pausing and seeking to 0, rather than stopping, keeps the player reusable, so the next
        // start plays the track from its beginning.
        if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
            this.musicPlayer.pause();
            this.musicPlayer.seekTo(0);
        }
    }

    public final void playMusic(int index) {
        if (Settings.musicEnabled) {
            // A new player is made only for a different track or after releaseMusic, so asking
            // again for the current track leaves it running. For example, calling playMusic(0)
            // twice creates one player.
            if (currentMusic != index || musicPlayer == null) {
                releaseMusic();
                currentMusic = index;
                musicPlayer = MediaPlayer.create(GameMainActivity.instance,
                        SoundIds.MUSIC_RES[currentMusic]);
                musicPlayer.setLooping(true);
            }
            if (musicPlayer != null) {
                // Starting only a player that is not already playing means repeated calls do not
                // restart the track.
                if (!musicPlayer.isPlaying()) {
                    musicPlayer.start();
                }
            }
        }
        // Stored even when music is disabled, so onResume later plays the track that was last
        // asked for.
        currentMusic = index;
    }

    public final void stopAllSounds() {
        // Stops only the six streams recorded in streamIds; older streams are not tracked.
        if (this.state == SoundIds.STATE_LOADED) {
            for (int i = 0; i < this.streamIds.length; i++) {
                this.sp.stop(this.streamIds[i]);
            }
        }
    }

    public final void playSound(int index) {
        if (this.state == SoundIds.STATE_LOADED && this.sp != null) {
            AudioManager am = (AudioManager) GameMainActivity.instance
                    .getSystemService(Context.AUDIO_SERVICE);
            float streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Effect volume follows the device music volume as a fraction of its maximum. With a
            // volume of 9 out of 15, both channels play at 0.6, at priority 1, with no loop and at
            // normal rate.
            float volume = streamVolume / maxVolume;
            this.streamIds[this.nextStream] = this.sp.play(this.soundIds.get(index),
                    volume, volume, 1, 0, 1.0f);
            // streamIds works as a ring buffer: after slot 5 the index wraps to 0, so the seventh
            // sound's id overwrites the first one's.
            this.nextStream = (this.nextStream + 1) % this.streamIds.length;
        }
    }

    public final void loadSounds() {
        // Loading only from idle keeps repeated onResume calls from building a second pool over
        // the first.
        if (this.state == SoundIds.STATE_IDLE) {
            // The stream limit of 6 equals streamIds.length. Changing one without the other breaks
            // stopAllSounds' coverage of the streams that can play at once.
            this.sp = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
            this.soundIds = new SparseIntArray();

            // Each effect is loaded at priority 1 and stored under its SoundIds key.
            this.soundIds.put(SoundIds.BUTTON, this.sp.load(
                    GameMainActivity.instance, R.raw.butn, 1));

            this.soundIds.put(SoundIds.CHANGE_SCREEN, this.sp.load(
                    GameMainActivity.instance, R.raw.change_screen, 1));

            this.soundIds.put(SoundIds.CROP, this.sp.load(
                    GameMainActivity.instance, R.raw.crop, 1));

            this.soundIds.put(SoundIds.ENEMY_DIE, this.sp.load(
                    GameMainActivity.instance, R.raw.enemy_dei, 1));

            this.soundIds.put(SoundIds.FAILURE, this.sp.load(
                    GameMainActivity.instance, R.raw.failure, 1));

            this.soundIds.put(SoundIds.HIT_OBJ, this.sp.load(
                    GameMainActivity.instance, R.raw.hit_obj, 1));

            this.soundIds.put(SoundIds.LAYER_NUM, this.sp.load(
                    GameMainActivity.instance, R.raw.layer_num, 1));

            this.soundIds.put(SoundIds.MINE0, this.sp.load(
                    GameMainActivity.instance, R.raw.mine0, 1));

            this.soundIds.put(SoundIds.MINE1, this.sp.load(
                    GameMainActivity.instance, R.raw.mine1, 1));

            this.soundIds.put(SoundIds.MINE2, this.sp.load(
                    GameMainActivity.instance, R.raw.mine2, 1));

            this.soundIds.put(SoundIds.MINE3, this.sp.load(
                    GameMainActivity.instance, R.raw.mine3, 1));

            this.soundIds.put(SoundIds.MINE4, this.sp.load(
                    GameMainActivity.instance, R.raw.mine4, 1));

            this.soundIds.put(SoundIds.MINE5, this.sp.load(
                    GameMainActivity.instance, R.raw.mine5, 1));

            this.soundIds.put(SoundIds.MINE6, this.sp.load(
                    GameMainActivity.instance, R.raw.mine6, 1));

            this.soundIds.put(SoundIds.READY_START, this.sp.load(
                    GameMainActivity.instance, R.raw.ready_start, 1));

            this.soundIds.put(SoundIds.S_ENEMY, this.sp.load(
                    GameMainActivity.instance, R.raw.s_enemy, 1));

            this.soundIds.put(SoundIds.SEL_LAYER, this.sp.load(
                    GameMainActivity.instance, R.raw.sel_layer, 1));

            this.soundIds.put(SoundIds.SELL, this.sp.load(
                    GameMainActivity.instance, R.raw.sell, 1));

            this.soundIds.put(SoundIds.SHOW_SCREEN, this.sp.load(
                    GameMainActivity.instance, R.raw.show_screen, 1));

            this.soundIds.put(SoundIds.SUC_STAR, this.sp.load(
                    GameMainActivity.instance, R.raw.suc_star, 1));

            this.soundIds.put(SoundIds.SUCCESS, this.sp.load(
                    GameMainActivity.instance, R.raw.success, 1));

            this.soundIds.put(SoundIds.UPGRADE, this.sp.load(
                    GameMainActivity.instance, R.raw.upgrade, 1));

            this.soundIds.put(SoundIds.RELIVE, this.sp.load(
                    GameMainActivity.instance, R.raw.relive, 1));

            // Set once all loads are queued. SoundPool loads samples asynchronously, so this marks
            // the pool as built rather than every sample as ready.
            this.state = SoundIds.STATE_LOADED;
        }
    }

    public final void releaseMusic() {
        stopMusic();
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        // Nulling the field makes the next playMusic create a player even for the same track.
        musicPlayer = null;
    }

    public final void release() {
        // Only a loaded pool is released, so a second call, as onPause followed by onDestroy
        // makes, does nothing.
        if (this.state == SoundIds.STATE_LOADED) {
            stopAllSounds();
            this.sp.release();
            this.sp = null;
            this.soundIds.clear();
            this.soundIds = null;
            // Back to idle, so the next loadSounds rebuilds the pool and the id map.
            this.state = SoundIds.STATE_IDLE;
        }
    }
}
