/*
 * A static cache from id to bitmap that scenes fill in onEnter and empty in onExit. load reads
 * each missing id from the assets' img folder, getImage returns the bitmap or null, and unload and
 * unloadAll drop entries.
 */
package com.gameFrame.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gameFrame.Engine;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded images by id, read from the assets as img/&lt;id&gt;.png. Scenes load on the loader's
 * thread while the loop draws, so the table is concurrent, and a forgotten bitmap is left to the
 * collector rather than recycled under a frame that may still draw it.
 */
public final class ImageManager {
    private static final Map<Integer, Bitmap> images = new ConcurrentHashMap<Integer, Bitmap>();

    public static void load(ArrayList ids) {
        for (Object id : ids) {
            // Ids already cached are skipped, so a shared image is decoded once, and an unload by
            // any owner removes it for all of them.
            if (!images.containsKey(id)) {
                try {
                    // Id 4 opens img/4.png; the list must hold Integers, because the cast below
                    // relies on that.
                    InputStream in = Engine.resources.getAssets().open("img/" + id + ".png");
                    try {
                        images.put((Integer) id, BitmapFactory.decodeStream(in));
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    // A file that can't be opened is logged and skipped, and getImage then returns
                    // null for that id.
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getImage(int id) {
        return images.get(id);
    }

    public static void unload(ArrayList ids) {
        for (Object id : ids) {
            images.remove(id);
        }
    }

    public static void unloadAll() {
        images.clear();
    }
}
