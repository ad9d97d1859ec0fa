/*
 * One shared instance from getInstance holds the loop's rate, its two flags and the current scene.
 * The static screen size sets the game frame bitmap that GameGLView makes.
 */
package com.gameFrame.controller;

/**
 * The loop's settings and the current scene, which the view updates, draws and hands touches to.
 */
public final class GameController {
    private static final GameController instance = new GameController();
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The loop waits 1000 / frameRate ms between ticks, so a rate of 20 gives 50 ms.
     */
    public int frameRate;
    /** The loop runs only while this is set. */
    public boolean enabled;
    /** Touches reach the current scene only while this is set. */
    public volatile boolean ready;
    public volatile Scene currentScene;

    public static GameController getInstance() {
        return instance;
    }
}
