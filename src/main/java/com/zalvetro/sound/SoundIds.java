/*
 * Plain int constants shared by SoundManager and its callers: two state values, effect keys 0 to
 * 22 in one unbroken run, two aliases used by the menus, and the raw resource ids of the music
 * tracks. A track index such as 0 therefore picks R.raw.music.
 */
package com.zalvetro.sound;

import com.cjmg.game.cn.R;

/** The SoundManager's states, the keys of its effects, and the music tracks by index. */
public final class SoundIds {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADED = 1;

    public static final int BUTTON = 0;
    public static final int CHANGE_SCREEN = 1;
    public static final int CROP = 2;
    public static final int ENEMY_DIE = 3;
    public static final int FAILURE = 4;
    public static final int HIT_OBJ = 5;
    public static final int LAYER_NUM = 6;
    public static final int MINE0 = 7;
    public static final int MINE1 = 8;
    public static final int MINE2 = 9;
    public static final int MINE3 = 10;
    public static final int MINE4 = 11;
    public static final int MINE5 = 12;
    public static final int MINE6 = 13;
    public static final int READY_START = 14;
    public static final int S_ENEMY = 15;
    public static final int SEL_LAYER = 16;
    public static final int SELL = 17;
    public static final int SHOW_SCREEN = 18;
    public static final int SUC_STAR = 19;
    public static final int SUCCESS = 20;
    public static final int UPGRADE = 21;
    public static final int RELIVE = 22;

    /**
     * CLICK and BUTTON are the same key, 0, and SWIPE is the same as CHANGE_SCREEN, 1.
     */
    public static final int CLICK = BUTTON;
    public static final int SWIPE = CHANGE_SCREEN;

    public static final int[] MUSIC_RES = { R.raw.music };
}
