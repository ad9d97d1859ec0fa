/*
 * Hosts the game as a single full-screen activity and acts as the hub that other classes reach
 * through the static instance. onCreate builds the PurchaseHandler and PurchaseListener and passes
 * the listener to purchaseSdk. onStart configures the engine once, shows the GL view and a
 * StartScene, and starts a LoaderTask thread. Scene changes go through switchScene, which records
 * the scene ids and runs SceneLoader on a new thread while busy is true. A purchase flows from
 * setState to PurchaseHandler's dialog and then to order, and its outcome comes back through
 * PurchaseListener, which reads gameState.
 */
package com.zalvetro.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.gameFrame.Engine;
import com.gameFrame.controller.GameController;
import com.gameFrame.controller.Scene;
import com.gameFrame.controller.opengl.GameGLView;
import com.gameFrame.resource.ResourceManager;

import com.zalvetro.config.SceneIds;
import com.zalvetro.config.Settings;
import com.zalvetro.scene.LoadingScene;
import com.zalvetro.scene.MenuScene;
import com.zalvetro.scene.BookScene;
import com.zalvetro.scene.ProgressScene;
import com.zalvetro.scene.ShopScene;
import com.zalvetro.scene.StartScene;
import com.zalvetro.sound.SoundManager;

import mm.purchasesdk.b_2;

public class GameMainActivity extends Activity {
    public Scene sceneController;
    public int gameState;
    /**
     * Set in the constructor, so it points at the most recently created activity. The listeners,
     * SceneLoader and SoundManager reach the activity only through this field.
     */
    public static GameMainActivity instance;
    public static b_2 purchaseSdk;
    /**
     * Shared with onKeyDown, which posts the delayed message 10 that this handler answers by
     * clearing exitPending.
     */
    public static Handler exitHandler = new ExitHintHandler();
    /**
     * True from switchScene until SceneLoader has loaded the new scene on its own thread.
     */
    public boolean busy = false;
    public Runnable sceneTask = new SceneLoader(this);
    public PurchaseHandler handler;
    /**
     * SceneLoader instantiates the entry at ProgressScene.currentScene, so a scene index passed to
     * switchScene must lie in 0 to 3. For example, index 2 builds a MenuScene.
     */
    Class[] sceneClasses = { LoadingScene.class, ShopScene.class,
            MenuScene.class, BookScene.class };
    ProgressScene loader;
    private GameGLView glView;
    private PurchaseListener purchaseListener;
    /**
     * Set by the first back press and cleared by ExitHintHandler. While it is true, a back press
     * leaves the game.
     */
    static boolean exitPending;

    public GameMainActivity() {
        instance = this;
    }

    public final void resumeScene() {
        this.sceneController.resume();
    }

    /**
     * Records the current and target scene ids in SceneIds before overwriting
     * ProgressScene.currentScene, then marks the activity busy and loads the new scene off the UI
     * thread. The old scene is released by SceneLoader, not here.
     */
    public final void switchScene(int sceneIndex) {
        SceneIds.previousScene = ProgressScene.currentScene;
        SceneIds.targetScene = sceneIndex;
        this.busy = true;
        ProgressScene.currentScene = sceneIndex;
        // loader must already be set, or this call throws before the loading thread starts.
        this.loader.reset();
        new Thread(this.sceneTask).start();
    }

    public final void order(Context context, String productID) {
        try {
            // Any exception from purchaseSdk is printed and swallowed, so callers get no sign that
            // the order did not start.
            purchaseSdk.a(context, productID, purchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openWebsite() {
        Uri uri = Uri.parse("http://wapgame.189.cn/c/index.html");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    /**
     * The state number doubles as the message code. Codes 0 to 5 make PurchaseHandler show the
     * matching purchase dialog, and PurchaseListener later reads gameState to decide which reward
     * a successful purchase grants.
     */
    public final void setState(int state) {
        this.gameState = state;
        this.handler.sendEmptyMessage(this.gameState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Engine.active = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The handler must exist before the listener, which posts its results to it, and both must
        // exist before purchaseSdk receives the listener below.
        this.handler = new PurchaseHandler(this);
        this.purchaseListener = new PurchaseListener(this, handler);
        purchaseSdk = b_2.a();
        // The two setup calls are wrapped separately, so a failure in the first still lets the
        // second run.
        try {
            purchaseSdk.a("YOUR_APP_ID", "YOUR_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            purchaseSdk.a(this, purchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        Engine.active = false;
        SoundManager.instance.releaseMusic();
        SoundManager.instance.release();
        ResourceManager.releaseAll();
        // Ends the process after sound and resources are released, so static state such as
        // instance and the sound singleton never outlives this activity.
        System.exit(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within two seconds leaves the game
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                // Message 10 is the code on which ExitHintHandler clears exitPending.
                GameMainActivity.exitHandler.sendEmptyMessageDelayed(10, 2000);
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                System.exit(0);
            }
        } else {
            // Only non-back keys reach the default handling; for the back key this method always
            // returns false.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    protected void onPause() {
        // Music and the effect pool are released, not just paused, so onResume has to rebuild both
        // the sound pool and the music player.
        super.onPause();
        SoundManager.instance.stopMusic();
        SoundManager.instance.stopAllSounds();
        SoundManager.instance.releaseMusic();
        SoundManager.instance.release();
    }

    protected void onResume() {
        super.onResume();
        // loadSounds does nothing if the pool is still loaded. playMusic reuses currentMusic,
        // which SoundManager keeps even while music is off.
        if (Settings.soundEnabled) {
            SoundManager.instance.loadSounds();
        }
        if (Settings.musicEnabled) {
            SoundManager.instance.playMusic(SoundManager.instance.currentMusic);
        }
    }

    /**
     * onStart runs on every return to the foreground, so this flag keeps engine setup, the GL view
     * and the first scene from being created more than once per activity.
     */
    private boolean started = false;

    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;

            Engine.init(getResources());

            // A fixed logical screen of 800 by 480, updated at 20 frames per second.
            GameController.screenWidth = 800;
            GameController.screenHeight = 480;
            GameController.getInstance().frameRate = 20;

            Engine.display.fitModeX = 1;
            Engine.display.fitModeY = 1;
            Engine.display.layoutMode = 2;

            Settings.init();
            GameController.getInstance().enabled = true;

            this.glView = new GameGLView(this);
            setContentView(this.glView);
            // The start scene is loaded and resumed at once on the UI thread, while LoaderTask
            // runs in the background.
            this.sceneController = new StartScene();
            this.sceneController.load();
            this.sceneController.resume();
            // LoaderTask is started only while no loader exists.
            if (this.loader == null) {
                new Thread(new LoaderTask(this)).start();
            }
        }
    }

    protected void onStop() {
        super.onStop();
    }
}
