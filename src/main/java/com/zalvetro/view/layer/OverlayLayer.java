/*
 * A black fade shared by every scene through static state: reset sets alpha to 255, and each draw
 * paints a full-frame rectangle and then lowers alpha by 64.
 */
package com.zalvetro.view.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.GameController;

/** Drawn last by every scene: a fade in from black that runs down over a few frames. */
public final class OverlayLayer {
    private static final Paint paint = new Paint();
    /**
     * Starts at 0, so nothing is drawn until reset is called.
     */
    private static int alpha;

    public static void reset() {
        alpha = 255;
    }

    public static void draw(Canvas canvas, Paint scenePaint) {
        if (alpha > 0) {
            paint.setARGB(alpha, 0, 0, 0);
            canvas.drawRect(0, 0, GameController.screenWidth, GameController.screenHeight, paint);
            // 255 → 191 → 127 → 63 → 0 takes four draws, about 200 ms at 20 frames a second, after
            // which nothing is drawn.
            alpha = Math.max(0, alpha - 64);
        }
    }
}
