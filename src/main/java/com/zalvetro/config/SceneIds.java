/*
 * Scene indices plus mutable static fields that record a switch's scenes; after the cover is
 * tapped, the tests expect previousScene to be LOADING and targetScene to be MENU.
 */
package com.zalvetro.config;

/** Indices of GameMainActivity.sceneClasses, and the scenes a switch goes from and to. */
public final class SceneIds {
    public static final int LOADING = 0;
    public static final int SHOP = 1;
    public static final int MENU = 2;
    public static final int BOOK = 3;

    public static int previousScene;
    public static int targetScene;
    public static int nextScene;
}
