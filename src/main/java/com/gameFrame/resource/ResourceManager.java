/*
 * The single place that drops every cached image, through ImageManager.
 */
package com.gameFrame.resource;

import com.gameFrame.res.ImageManager;

public final class ResourceManager {

    /** Forgets every loaded image. */
    public static void releaseAll() {
        ImageManager.unloadAll();
    }
}
