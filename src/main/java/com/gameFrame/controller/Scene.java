/*
 * Lifecycle base class: load calls onEnter and release calls onExit, the hooks subclasses fill to
 * get and drop their images. resume makes the scene current in GameController, after which the
 * view's loop updates it, draws it and hands it touches.
 */
package com.gameFrame.controller;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The base of every scene: loaded and released by the game, made current to be updated, drawn and
 * handed touches.
 */
public abstract class Scene {

    public void load() {
        onEnter();
    }

    public void release() {
        onExit();
    }

    public void resume() {
        GameController.getInstance().currentScene = this;
    }

    /** Shows the scene again from its start, as the current scene. */
    public void reset() {
        resume();
    }

    public void update(float seconds) {
    }

    public void onInput(TouchEvent event) {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    /**
     * The only hook a subclass must write; it draws onto the game frame's canvas, not onto the
     * screen's.
     */
    public abstract void draw(Canvas canvas, Paint paint);
}
