/*
 * Both audio flags are turned on at every start. init needs GameMainActivity.instance to be set,
 * because GameRecord.load reads that activity's preferences.
 */
package com.zalvetro.config;

import com.zalvetro.storage.record.GameRecord;

public final class Settings {
    public static boolean musicEnabled;
    public static boolean soundEnabled;

    /** Turns music and sound on and reads the saved record back. */
    public static void init() {
        musicEnabled = true;
        soundEnabled = true;
        GameRecord.load();
    }
}
