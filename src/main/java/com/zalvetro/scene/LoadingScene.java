/*
 * The cover scene: onEnter loads image 4, draw paints it over the whole frame under the overlay
 * fade, a lift asks the activity for the menu, and onExit drops the image.
 */
package com.zalvetro.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.res.ImageManager;
import com.zalvetro.config.SceneIds;
import com.zalvetro.main.GameMainActivity;
import com.zalvetro.view.layer.OverlayLayer;

import java.util.ArrayList;

/** The cover: a touch lifted on it opens the menu. */
public final class LoadingScene extends Scene {
	/**
	 * Kept as a field so that onExit unloads exactly the ids that onEnter loaded.
	 */
	private ArrayList resourceIds = new ArrayList();

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ImageManager.getImage(4), 0, 0, paint);
		OverlayLayer.draw(canvas, paint);
	}

	@Override
	public final void onInput(TouchEvent event) {
		// Acts on the lift of any pointer, wherever it lands; downs and moves are ignored.
		if (event.getAction() == TouchEvent.UP) {
			GameMainActivity.instance.switchScene(SceneIds.MENU);
		}
	}

	@Override
	public final void onEnter() {
		resourceIds.clear();
		resourceIds.add(Integer.valueOf(4));
		ImageManager.load(resourceIds);
	}

	@Override
	public final void onExit() {
		ImageManager.unload(resourceIds);
	}
}
