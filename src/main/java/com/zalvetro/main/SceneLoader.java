/*
 * Runs on a worker thread started by GameMainActivity.switchScene. It switches music to track 0,
 * releases the current scene, builds the scene class at ProgressScene.currentScene and loads it,
 * then clears the activity's busy flag. The index must already be set and lie within sceneClasses.
 */
package com.zalvetro.main;

import com.gameFrame.controller.Scene;
import com.zalvetro.scene.ProgressScene;
import com.zalvetro.sound.SoundManager;

final class SceneLoader implements Runnable {
    final GameMainActivity activity;

    SceneLoader(GameMainActivity gameMain) {
        this.activity = gameMain;
    }

    public final void run() {
        int index = ProgressScene.currentScene;
        SoundManager.instance.playMusic(0);
        if (this.activity.sceneController != null) {
            this.activity.sceneController.release();
        }
        try {
            // The scene is built by reflection, so each scene class needs an accessible
            // no-argument constructor.
            this.activity.sceneController = (Scene) this.activity.sceneClasses[index]
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.sceneController.load();
        // busy is cleared only after load returns, so it stays true for the whole load.
        this.activity.busy = false;
    }
}
