/*
 * A custom View that runs the game loop and shows what it draws. A Runnable on the main looper
 * updates the current scene with the elapsed seconds, draws it into an offscreen bitmap of
 * screenWidth × screenHeight, invalidates the view and posts itself again. onDraw then scales that
 * bitmap to the view according to the fit modes. Touches go the other way: each pointer is divided
 * by the same scales and handed to the scene as a TouchEvent.
 */
package com.gameFrame.controller.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gameFrame.Engine;
import com.gameFrame.controller.GameController;
import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;

/**
 * The game's content view. Every 1000 / frameRate ms on the main thread it updates the current
 * scene and draws it into the game frame, which onDraw shows fitted to the view.
 */
public class GameGLView extends View {
    /**
     * Sized once at construction, so GameController.screenWidth and screenHeight must be set
     * before the view is made.
     */
    private final Bitmap frame = Bitmap.createBitmap(GameController.screenWidth,
            GameController.screenHeight, Bitmap.Config.ARGB_8888);
    private final Canvas frameCanvas = new Canvas(frame);
    private final Paint paint = new Paint();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastFrame = SystemClock.uptimeMillis();

    private final Runnable loop = new Runnable() {
        public void run() {
            GameController controller = GameController.getInstance();
            // When either flag is false the runnable returns without posting itself again, and
            // only the constructor posts it in the first place.
            if (Engine.active && controller.enabled) {
                long now = SystemClock.uptimeMillis();
                Scene scene = controller.currentScene;
                if (scene != null) {
                    // Milliseconds become seconds: a tick 50 ms after the last one passes 0.05.
                    scene.update((now - lastFrame) / 1000f);
                    scene.draw(frameCanvas, paint);
                }
                lastFrame = now;
                invalidate();
                // Integer division: a rate of 20 gives 50 ms and a rate of 30 gives 33 ms.
                handler.postDelayed(this, 1000 / controller.frameRate);
            }
        }
    };

    public GameGLView(Context context) {
        super(context);
        handler.post(loop);
    }

    private float scaleX() {
        // With fit mode 1 an 800-wide frame in a 1600-wide view scales by 2; any other mode leaves
        // the frame at its own size.
        return Engine.display.fitModeX == 1 ? getWidth() / (float) frame.getWidth() : 1;
    }

    private float scaleY() {
        return Engine.display.fitModeY == 1 ? getHeight() / (float) frame.getHeight() : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scaleX(), scaleY());
        canvas.drawBitmap(frame, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            action = TouchEvent.DOWN;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            action = TouchEvent.UP;
            break;
        case MotionEvent.ACTION_MOVE:
            action = TouchEvent.MOVE;
            break;
        default:
            return true;
        }
        GameController controller = GameController.getInstance();
        Scene scene = controller.currentScene;
        if (controller.ready && scene != null) {
            // A down or up concerns only the pointer at the action index, while a move carries
            // every pointer, so all of them are sent.
            int first = action == TouchEvent.MOVE ? 0 : event.getActionIndex();
            int last = action == TouchEvent.MOVE ? event.getPointerCount() - 1 : first;
            for (int i = first; i <= last; i++) {
                // Dividing by the draw scale turns view pixels back into game coordinates: x 800
                // in a 1600-wide view arrives as 400.
                scene.onInput(new TouchEvent(action, event.getPointerId(i),
                        event.getX(i) / scaleX(), event.getY(i) / scaleY()));
            }
        }
        // Always true, so the view keeps receiving the rest of each gesture, including events that
        // were dropped above.
        return true;
    }
}
