/*
 * Builds three ImageButtons from consecutive image ids, lays them out as a column or a row, draws
 * them, and turns a click on one into a scene switch or the opening of the portal. load must run
 * after the menu scene has loaded these images; otherwise getImage returns null and the buttons
 * hold no bitmaps.
 */
package com.zalvetro.game.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.TouchEvent;
import com.gameFrame.res.ImageManager;
import com.gameFrame.widget.ImageButton;
import com.zalvetro.config.SceneIds;
import com.zalvetro.main.GameMainActivity;
import com.zalvetro.sound.SoundIds;
import com.zalvetro.sound.SoundManager;

/**
 * The menu's entries, in a column or a row: the shop, the help book and the game portal. Each
 * entry's up and down images are loaded by the menu scene.
 */
public final class LevelList {
	/**
	 * Each entry's down image is the next id: 109 pairs with 110, 111 with 112, and 113 with 114.
	 */
	private static final int[] UP_IMAGES = { 109, 111, 113 };
	private final boolean vertical;
	private ImageButton[] entries;

	public LevelList(boolean vertical) {
		this.vertical = vertical;
	}

	public final void load() {
		this.entries = new ImageButton[UP_IMAGES.length];
		for (int i = 0; i < this.entries.length; i++) {
			this.entries[i] = new ImageButton(ImageManager.getImage(UP_IMAGES[i]),
					ImageManager.getImage(UP_IMAGES[i] + 1));
			if (this.vertical) {
				// Column layout: every entry sits at x 310, at y 90, 190 and 290.
				this.entries[i].setPosition(310, 90 + i * 100);
			} else {
				// Row layout: every entry sits at y 330, at x 90, 310 and 530, which is 220 apart.
				this.entries[i].setPosition(90 + i * 220, 330);
			}
		}
	}

	public final void draw(Canvas canvas, Paint paint) {
		for (ImageButton entry : this.entries) {
			entry.draw(canvas, paint);
		}
	}

	public final void onInput(TouchEvent event) {
		for (int i = 0; i < this.entries.length; i++) {
			// Every button sees every event so that each can track its own pointer, and the index
			// picks the action.
			if (this.entries[i].onTouch(event) == ImageButton.CLICKED) {
				SoundManager.instance.playSound(SoundIds.CLICK);
				switch (i) {
				case 0:
					GameMainActivity.instance.switchScene(SceneIds.SHOP);
					break;
				case 1:
					GameMainActivity.instance.switchScene(SceneIds.BOOK);
					break;
				case 2:
					GameMainActivity.instance.openWebsite();
					break;
				}
			}
		}
	}
}
