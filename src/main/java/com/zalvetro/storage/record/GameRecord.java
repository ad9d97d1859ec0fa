/*
 * Keeps the activation flag and three item counts in static fields and copies them to and from a
 * private SharedPreferences file named record, under the keys activated and item0 to item2. load
 * and save reach that file through GameMainActivity.instance, so both need the activity to exist.
 * Changes to the fields are kept only once save runs.
 */
package com.zalvetro.storage.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetro.main.GameMainActivity;

/** Whether the full game is activated, and the counts of the three items, kept across starts. */
public final class GameRecord {
    private static final String NAME = "record";
    private static boolean activated;
    private static final int[] items = new int[3];

    public static int[] getItems() {
        // Returns the live array, so callers change the counts in place.
        return items;
    }

    public static boolean isActivated() {
        return activated;
    }

    public static void activate() {
        activated = true;
    }

    private static SharedPreferences preferences() {
        return GameMainActivity.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save() {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putBoolean("activated", activated);
        for (int i = 0; i < items.length; i++) {
            editor.putInt("item" + i, items[i]);
        }
        editor.commit();
    }

    public static void load() {
        SharedPreferences saved = preferences();
        activated = saved.getBoolean("activated", false);
        for (int i = 0; i < items.length; i++) {
            items[i] = saved.getInt("item" + i, 0);
        }
    }
}
