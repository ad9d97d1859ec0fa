/*
 * The shop scene loads six images on entry and builds a close button and a buy button from them.
 * draw paints the background, both buttons and, when the purchase status is 1 or 2, the matching
 * result image. A click on close goes back to the menu, and a click on buy hands 5 to the
 * activity's setState. The status this scene reads on each draw is written by PurchaseListener.
 */
package com.zalvetro.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.res.ImageManager;
import com.gameFrame.widget.ImageButton;
import com.zalvetro.config.SceneIds;
import com.zalvetro.main.GameMainActivity;
import com.zalvetro.sound.SoundIds;
import com.zalvetro.sound.SoundManager;
import com.zalvetro.view.layer.OverlayLayer;

import java.util.ArrayList;

/** The shop: its buy button asks to buy item 5, and it shows whether that was bought. */
public final class ShopScene extends Scene {
	/** Written by PurchaseListener: 1 bought, 2 failed. */
	public static final class PurchaseState {
		public int status;
	}

	/**
	 * A status of 0 draws no result image, so nothing shows until PurchaseListener writes to it.
	 */
	public final PurchaseState purchaseState = new PurchaseState();
	private ImageButton closeButton;
	private ImageButton buyButton;
	private ArrayList resourceIds = new ArrayList();

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// Image 0 isn't in this scene's id list, so some other owner must already have it loaded.
		canvas.drawBitmap(ImageManager.getImage(0), 0, 0, paint);
		this.closeButton.draw(canvas, paint);
		this.buyButton.draw(canvas, paint);
		switch (this.purchaseState.status) {
		case 1:
			canvas.drawBitmap(ImageManager.getImage(9), 300, 320, paint);
			break;
		case 2:
			canvas.drawBitmap(ImageManager.getImage(10), 300, 320, paint);
			break;
		}
		OverlayLayer.draw(canvas, paint);
	}

	@Override
	public final void onInput(TouchEvent event) {
		// Both buttons receive every event, so a press held on one doesn't stop the other from
		// working.
		if (this.closeButton.onTouch(event) == ImageButton.CLICKED) {
			SoundManager.instance.playSound(SoundIds.CLICK);
			GameMainActivity.instance.switchScene(SceneIds.MENU);
		}
		if (this.buyButton.onTouch(event) == ImageButton.CLICKED) {
			SoundManager.instance.playSound(SoundIds.CLICK);
			GameMainActivity.instance.setState(5);
		}
	}

	@Override
	public final void onEnter() {
		int[] ids = new int[] { 2, 3, 5, 6, 9, 10 };
		resourceIds.clear();
		for (int id : ids) {
			resourceIds.add(Integer.valueOf(id));
		}
		ImageManager.load(resourceIds);
		// The buttons are built after the load so that their bitmaps come from the cache; onEnter
		// must therefore run before any draw or onInput.
		this.closeButton = new ImageButton(ImageManager.getImage(2), ImageManager.getImage(3));
		this.closeButton.setPosition(4.0f, 4.0f);
		this.buyButton = new ImageButton(ImageManager.getImage(5), ImageManager.getImage(6));
		this.buyButton.setPosition(320.0f, 210.0f);
	}

	@Override
	public final void onExit() {
		ImageManager.unload(resourceIds);
	}
}
