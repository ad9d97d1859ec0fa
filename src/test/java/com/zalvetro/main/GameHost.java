/*
 * Test driver for the game under Robolectric. It builds the activity and advances the main looper
 * in 50 ms steps, each one loop tick at 20 frames a second. It waits for a scene to be current and
 * ready, and it turns game-frame coordinates into view pixels for touches and pixel reads. Two
 * reflective getters expose SoundManager's pool and the activity's purchase listener.
 */
package com.zalvetro.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gameFrame.controller.GameController;
import com.gameFrame.controller.Scene;
import com.zalvetro.scene.LoadingScene;
import com.zalvetro.scene.MenuScene;
import com.zalvetro.sound.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric: media info for MediaPlayer's data sources, the activity's
 * start, and time for the game loop. Touches are given in game coordinates.
 */
public final class GameHost {
    public final ActivityController<GameMainActivity> controller;
    public final GameMainActivity activity;

    public GameHost() {
        // Every media source reports a length of 1200 ms and no preparation delay, so MediaPlayer
        // can prepare the music under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        controller = Robolectric.buildActivity(GameMainActivity.class);
        activity = controller.get();
    }

    /** Starts the game and runs it until the cover is up. */
    public static GameHost start() {
        GameHost host = new GameHost();
        // setup runs create, start, postCreate, resume and visible in one call.
        host.controller.setup();
        host.until(LoadingScene.class);
        return host;
    }

    /** Starts the game and opens the menu with a touch on the cover. */
    public static GameHost startAtMenu() {
        GameHost host = start();
        host.tap(400, 240);
        host.until(MenuScene.class);
        return host;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Moves the main looper's clock 50 ms forward and runs whatever came due, which at a
            // rate of 20 is one loop tick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the loop until a scene of this class is shown, takes touches and has faded in. */
    public <T extends Scene> T until(Class<T> type) {
        // Gives up after 500 tries, about 25 s of game time.
        for (int i = 0; i < 500; i++) {
            GameController game = GameController.getInstance();
            if (type.isInstance(game.currentScene) && game.ready) {
                // Five more ticks let OverlayLayer's fade finish, which takes four draws.
                frames(5);
                return type.cast(game.currentScene);
            }
            frames(1);
            try {
                // A short real sleep gives threads other than the main looper real time to run,
                // since idling only moves the looper's clock.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    public View view() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View view = view();
        // Scales game coordinates to view pixels, which GameGLView divides back: in a 1600-wide
        // view, x 400 is sent as 800.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / GameController.screenWidth,
                y * view.getHeight() / GameController.screenHeight, 0));
    }

    public void swipe(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    public void tap(float x, float y) {
        // A tap is a swipe that doesn't move: the down, the move and the up all land on one point.
        swipe(x, x, y);
    }

    /** What the game view shows. */
    public Bitmap screen() {
        View view = view();
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view as the screen would, including onDraw's scaling of the game frame.
        view.draw(new Canvas(shot));
        return shot;
    }

    /** The colour shown at a point of the game frame, without alpha. */
    public int colourAt(float x, float y) {
        Bitmap shot = screen();
        // Maps the game point to a pixel of the shot the same way touch does, then masks off
        // alpha.
        return shot.getPixel((int) (x * shot.getWidth() / GameController.screenWidth),
                (int) (y * shot.getHeight() / GameController.screenHeight)) & 0xFFFFFF;
    }

    /** Whether the effect of this raw resource was played. */
    public boolean played(int rawId) throws Exception {
        // Reads SoundManager's private sp field, a SoundPool, so its shadow can report which raw
        // resources were played.
        Field field = SoundManager.class.getDeclaredField("sp");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(SoundManager.instance)).wasResourcePlayed(rawId);
    }

    public PurchaseListener purchaseListener() throws Exception {
        Field field = GameMainActivity.class.getDeclaredField("purchaseListener");
        field.setAccessible(true);
        return (PurchaseListener) field.get(activity);
    }
}
