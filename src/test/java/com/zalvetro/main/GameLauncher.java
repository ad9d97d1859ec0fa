/*
 * A JUnit entry that starts the game through GameHost, prints the class of the current scene and
 * saves the view's pixels as target/screen.png.
 */
package com.zalvetro.main;

import android.graphics.Bitmap;

import com.gameFrame.controller.GameController;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric, its host here: runs it until the first scene after the
 * loading screen is up, prints that scene's class and writes what the game view shows to
 * target/screen.png. Run by the README's start command; surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {
    @Test
    public void start() throws Exception {
        GameHost host = GameHost.start();
        System.out.println(GameController.getInstance().currentScene.getClass().getName());
        // The target folder must already exist; try-with-resources closes the file even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
