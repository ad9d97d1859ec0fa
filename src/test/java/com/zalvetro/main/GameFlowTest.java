/*
 * Robolectric tests that drive the whole game through GameHost. They cover launch and window
 * setup, the cover's tap into the menu by way of the loading screen, the loader's hand-over rules,
 * the menu's three entries and the back key's two-second exit window. Each test starts its own
 * host, and the After method pauses and stops the activity. Native graphics mode lets the tests
 * read real pixel colours.
 */
package com.zalvetro.main;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.gameFrame.controller.GameController;
import com.zalvetro.config.SceneIds;
import com.zalvetro.scene.BookScene;
import com.zalvetro.scene.LoadingScene;
import com.zalvetro.scene.MenuScene;
import com.zalvetro.scene.ProgressScene;
import com.zalvetro.scene.ShopScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameFlowTest {
    /**
     * RGB values, without alpha, that colourAt must read on the cover at (100, 100) and on the
     * menu's shop entry at (180, 365).
     */
    static final int COVER = 0x6A1B9A;
    static final int SHOP_ENTRY = 0x00695C;
    private GameHost host;

    @After
    public void leave() {
        host.controller.pause().stop();
    }

    @Test
    public void launchInitialisesBillingAndTheEngineThenShowsTheCover() {
        host = new GameHost();
        host.controller.create();
        // Checked right after create, before start, so the message with what 10000 must be queued
        // during onCreate.
        assertTrue(host.activity.handler.hasMessages(10000));
        host.controller.start().postCreate(null).resume().visible();
        Window window = host.activity.getWindow();
        int flags = FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON;
        assertEquals(flags, window.getAttributes().flags & flags);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // The game frame is 800×480, and the loop ticks every 50 ms.
        assertEquals(800, GameController.screenWidth);
        assertEquals(480, GameController.screenHeight);
        assertEquals(20, GameController.getInstance().frameRate);
        host.until(LoadingScene.class);
        assertEquals(COVER, host.colourAt(100, 100));
    }

    @Test
    public void touchOnTheCoverOpensTheMenuThroughTheLoadingScreen() {
        host = GameHost.start();
        host.tap(400, 240);
        assertTrue(GameController.getInstance().currentScene instanceof ProgressScene);
        assertFalse(GameController.getInstance().ready);
        assertEquals(SceneIds.LOADING, SceneIds.previousScene);
        assertEquals(SceneIds.MENU, SceneIds.targetScene);
        host.until(MenuScene.class);
        // (180, 365) is 90 to the right of and 35 below the corner of the first row entry, which
        // is at (90, 330).
        assertEquals(SHOP_ENTRY, host.colourAt(180, 365));
    }

    @Test
    public void loadingScreenWaitsForTheLoaderAndCompletesOnTheUpdateAfterHundred() {
        host = GameHost.start();
        ProgressScene loader = host.activity.loader;
        GameController game = GameController.getInstance();
        // With busy false, twenty updates of 0.05 s, one second in all, must still leave the
        // loader current.
        host.activity.busy = false;
        loader.reset();
        for (int i = 0; i < 20; i++) {
            loader.update(0.05f);
        }
        assertSame(loader, game.currentScene);
        host.activity.busy = true;
        for (int i = 0; i < 5; i++) {
            loader.update(0.05f);
        }
        assertSame(loader, game.currentScene);
        assertFalse(game.ready);
        host.activity.busy = false;
        // One update after busy clears hands the screen to sceneController and turns input on.
        loader.update(0.05f);
        assertSame(host.activity.sceneController, game.currentScene);
        assertTrue(game.ready);
    }

    @Test
    public void menuEntriesOpenThePortalTheShopAndTheBook() {
        host = GameHost.startAtMenu();
        host.touch(MotionEvent.ACTION_DOWN, 180, 365);
        // The lift happens away from the entry, so ImageButton releases without a click and the
        // menu stays current.
        host.touch(MotionEvent.ACTION_UP, 400, 100);
        host.frames(1);
        assertTrue(GameController.getInstance().currentScene instanceof MenuScene);
        // The third row entry, at 530 + 90; it starts a view intent instead of switching scenes.
        host.tap(620, 365);
        Intent portal = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("http://wapgame.189.cn/c/index.html", portal.getDataString());
        host.tap(180, 365);
        host.until(ShopScene.class);
        // The close button sits at (4, 4), so (28, 28) is 24 inside it.
        host.tap(28, 28);
        host.until(MenuScene.class);
        host.tap(400, 365);
        host.until(BookScene.class);
    }

    @Test
    public void backKeyAsksForASecondPressThatLapsesAfterTwoSeconds() {
        host = GameHost.start();
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(GameMainActivity.exitPending);
        // 38 frames are 1900 ms, still inside two seconds; 3 more reach 2050 ms, which is past it.
        host.frames(38);
        assertTrue(GameMainActivity.exitPending);
        host.frames(3);
        assertFalse(GameMainActivity.exitPending);
    }
}
