/*
 * A static drawing helper that places a bitmap by its centre rather than its top-left corner.
 */
package com.gameFrame.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class GraphicsUtil {

    /** Draws the bitmap centred on (x, y). */
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y) {
        // A 100×60 bitmap drawn at (400, 240) lands with its top-left corner at (350, 210).
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
    }
}
