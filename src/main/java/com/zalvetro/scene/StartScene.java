/*
 * The first scene. onEnter loads image 1 and starts music track 0, draw paints the image over the
 * whole frame under the fade, and onExit drops the image. It keeps Scene's empty onInput, so
 * touches do nothing while it is current.
 */
package com.zalvetro.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.Scene;
import com.gameFrame.res.ImageManager;
import com.zalvetro.sound.SoundManager;
import com.zalvetro.view.layer.OverlayLayer;

import java.util.ArrayList;

/**
 * The first screen, up while the loading screen is prepared. It starts music track 0, which
 * onResume then replays.
 */
public final class StartScene extends Scene {
	private ArrayList resourceIds = new ArrayList();

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ImageManager.getImage(1), 0, 0, paint);
		OverlayLayer.draw(canvas, paint);
	}

	@Override
	public final void onEnter() {
		resourceIds.clear();
		resourceIds.add(Integer.valueOf(1));
		ImageManager.load(resourceIds);
		SoundManager.instance.playMusic(0);
	}

	@Override
	public final void onExit() {
		ImageManager.unload(resourceIds);
	}
}
