/*
 * Static engine state that other classes read directly: the active flag the view's loop checks on
 * each tick, the Display fit modes that scale the game frame, and the Resources that ImageManager
 * opens assets through.
 */
package com.gameFrame;

import android.content.res.Resources;

/**
 * Engine-wide state: whether the game runs, how the game frame is laid on the screen, and the
 * resources that images are read from.
 */
public final class Engine {
    public static boolean active;
    public static Display display = new Display();
    public static Resources resources;

    /**
     * Must run before any image load, because ImageManager reads resources through this field.
     */
    public static void init(Resources res) {
        resources = res;
    }

    /** A fit mode of 1 stretches the game frame to the view on that axis. */
    public static final class Display {
        public int fitModeX;
        public int fitModeY;
        public int layoutMode;
    }
}
