/*
 * Shows the level menu: on entry it loads a fixed set of images and builds a LevelList, then each
 * frame draws the background, the list and the overlay, and passes every touch to the list.
 */
package com.zalvetro.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.res.ImageManager;
import com.zalvetro.game.menu.LevelList;
import com.zalvetro.view.layer.OverlayLayer;

import java.util.ArrayList;

public class MenuScene extends Scene {
	
	private LevelList menu;
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ImageManager.getImage(0), 0, 0, paint);
		this.menu.draw(canvas, paint);
		OverlayLayer.draw(canvas, paint);
	}

	@Override
	public final void onInput(TouchEvent event) {
		this.menu.onInput(event);
	}

	private ArrayList resourceIds = new ArrayList();
	
	@Override
	public final void onEnter() {
		int[] ids = new int[]{
				109, 110, 111,
				112, 113, 114,
				115, 116, 117,
				118, 119, 120,
				121, 122, 123,
				124, 125,
				197, 198, 199, 200, 211, 212
		};
				// Cleared before filling so repeated entries do not duplicate ids, and kept so
				// that onExit unloads exactly what was loaded.
				resourceIds.clear();
				for (int id : ids) {
					resourceIds.add(Integer.valueOf(id));
				}
				ImageManager.load(resourceIds);
				this.menu = new LevelList(false);
				this.menu.load();
	}

	@Override
	public final void onExit() {
		ImageManager.unload(resourceIds);
	}


}
