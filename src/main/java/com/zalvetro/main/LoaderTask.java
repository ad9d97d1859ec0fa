/*
 * A Runnable that puts a new ProgressScene in the activity's loader field and then switches to
 * LOADING. The loader must exist before the switch, because the cover is opened through it.
 */
package com.zalvetro.main;

import com.zalvetro.config.SceneIds;
import com.zalvetro.scene.ProgressScene;

/** Prepares the loading screen off the main thread, then opens the cover through it. */
final class LoaderTask implements Runnable {
    final GameMainActivity activity;

    LoaderTask(GameMainActivity gameMain) {
        this.activity = gameMain;
    }

    public final void run() {
        this.activity.loader = new ProgressScene();
        this.activity.switchScene(SceneIds.LOADING);
    }
}
