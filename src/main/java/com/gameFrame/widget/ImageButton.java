/*
 * Tracks which pointer, if any, holds the button. A down inside the button claims it and switches
 * to the down image. Only an up from that same pointer releases it, and that counts as a click
 * only if the pointer is still inside.
 */
package com.gameFrame.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;

/**
 * A button drawn from an up and a down image. onTouch answers PRESSED for a touch down on it,
 * CLICKED when that touch is lifted on it, and 0 for any other event.
 */
public final class ImageButton {
    public static final int PRESSED = 1;
    public static final int CLICKED = 3;

    private final Bitmap up;
    private final Bitmap down;
    private float x;
    private float y;
    /**
     * -1 means no pointer holds the button; any other value is the id of the pointer that pressed
     * it.
     */
    private int pointerId = -1;

    public ImageButton(Bitmap up, Bitmap down) {
        this.up = up;
        this.down = down;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(pointerId == -1 ? up : down, x, y, paint);
    }

    private boolean contains(TouchEvent event) {
        // The hit box is the up image's size at the set position, half-open: a 100-wide image at x
        // 90 covers 90 up to but not including 190.
        return event.point.x >= x && event.point.x < x + up.getWidth()
                && event.point.y >= y && event.point.y < y + up.getHeight();
    }

    public int onTouch(TouchEvent event) {
        switch (event.getAction()) {
        case TouchEvent.DOWN:
            // A second finger landing while another one holds the button is ignored, and moves
            // never change the state.
            if (pointerId == -1 && contains(event)) {
                pointerId = event.pointerId;
                return PRESSED;
            }
            break;
        case TouchEvent.UP:
            if (pointerId == event.pointerId) {
                pointerId = -1;
                // Lifting outside still releases the hold but returns 0, so dragging off the
                // button cancels the click.
                if (contains(event)) {
                    return CLICKED;
                }
            }
            break;
        }
        return 0;
    }
}
