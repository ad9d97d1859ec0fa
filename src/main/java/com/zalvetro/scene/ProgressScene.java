/*
 * Runs a loading screen that advances a progress value while GameMainActivity.instance.busy is
 * true, then calls resumeScene and marks the controller ready once loading ends and
 * displayedProgress reaches the target. update moves the hidden progress in timed steps, eases
 * displayedProgress toward it, and advances two animation indexes every 0.08 seconds. draw reads
 * those indexes to squash and lift two sprites and to widen a clipped strip. reset sets both
 * counters back to zero.
 */
package com.zalvetro.scene;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.GameController;
import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.res.ImageManager;
import com.gameFrame.util.MathUtil;
import com.zalvetro.view.layer.OverlayLayer;
import com.zalvetro.main.GameMainActivity;

import java.util.ArrayList;

public final class ProgressScene extends Scene {
	private int progress = 0;
	private int displayedProgress = 0;
	private int targetProgress = 100;
	/**
	 * Milliseconds between progress steps while loading is busy.
	 */
	private int tickInterval = 1500;
	public static int currentScene;
	private long now;
	private long lastTickTime;
	
	private final float[][] scalePairs = new float[][] {
			new float[] { 1, 1 }, new float[] { 1.04f, 0.93f },
			new float[] { 1.07f, 0.85f }, new float[] { 0.96f, 0.98f },
			new float[] { 0.95f, 0.96f }, new float[] { 0.96f, 0.99f },
			new float[] { 1.07f, 0.86f } };
	/**
	 * Pixels to lift the sprites for each scalePairs row; it shares scaleIndex with scalePairs, so
	 * both arrays need the same length (7).
	 */
	private int[] bounceOffsets = new int[] { 5, 5, 5, 24, 42, 14, 5 };
	private float frameTimer;
	private int scaleIndex;
	private int clipIndex;


	
	/**
	 * Right edges of the clip in draw, advanced by clipIndex, so the visible strip is 231, 264,
	 * 292 or 321 pixels wide.
	 */
	private final int[] clipRights = new int[] { 486, 519, 547, 576 };
	private int[] spriteIds = new int[] { 0, 141, 142, 143 };
	
	/**
	 * Loads the sprites up front and sets the current scene's index to -1.
	 */
	public ProgressScene() {
		// prepare assets
		ArrayList list = new ArrayList();
		for (int id : this.spriteIds) {
			list.add(Integer.valueOf(id));
		}
		ImageManager.load(list);

		// reset
		currentScene = -1;
	}
	
	@Override
	public final void update(float delta) {
		super.update(delta);
		// Runs before the counters move this frame, and keeps firing on every later update while
		// both conditions hold.
		if (GameMainActivity.instance.busy == false && this.displayedProgress == this.targetProgress) {
			//load done
			GameMainActivity.instance.resumeScene();
			GameController.getInstance().ready = true;
			OverlayLayer.reset();
		}
		
		/* update progress */
		if (GameMainActivity.instance.busy == false) {
			this.progress = this.targetProgress;
		} else {
			// While busy, progress steps only when it is at least 10 short of the target, and at
			// most once per tickInterval.
			if (this.progress <= this.targetProgress - 10) {
				now = System.currentTimeMillis();
				if ((now - this.lastTickTime) >= tickInterval) {
					lastTickTime = now;
					this.progress += 9 + MathUtil.random(2);
				}
			}
		}
		
		/* update the display */
		if (this.displayedProgress < this.progress) {
			// Catches up 5 at a time only once loading is done and the gap is at least 5,
			// otherwise by 1 per update; for example, from 40 with progress at 100, it takes 12
			// updates.
			if (this.progress - this.displayedProgress >= 5 && this.progress == this.targetProgress) {
				displayedProgress += 5;
			} else {
				displayedProgress++;
			}
		}
		
		
		this.frameTimer += delta;
		// Both indexes advance together every 0.08 seconds of delta and wrap at their own array
		// lengths, 7 and 4.
		if (this.frameTimer > 0.08) {
			this.frameTimer = 0;
			this.scaleIndex++;
			if (this.scaleIndex >= this.scalePairs.length) {
				this.scaleIndex = 0;
			}

			this.clipIndex++;
			if (this.clipIndex >= this.clipRights.length) {
				this.clipIndex = 0;
			}
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ImageManager.getImage(0), 0, 0, paint);

		canvas.save();
		// The pivot is lifted by the same offset as the sprite, so the squash stays anchored to
		// the sprite while it bounces.
		canvas.scale(this.scalePairs[this.scaleIndex][0],
				this.scalePairs[this.scaleIndex][1], 467, 267 - this.bounceOffsets[this.scaleIndex]);
		// A failed draw is printed and skipped, so the rest of the frame still renders.
		try {
			canvas.drawBitmap(ImageManager.getImage(141), 427, 166 - this.bounceOffsets[this.scaleIndex], paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();

		canvas.save();
		canvas.scale(this.scalePairs[this.scaleIndex][0],
				this.scalePairs[this.scaleIndex][1], 353 , 267 - this.bounceOffsets[this.scaleIndex]);
		try {
			canvas.drawBitmap(ImageManager.getImage(143), 324, 188 - this.bounceOffsets[this.scaleIndex], paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();

		// progress strip revealed by the clip
		canvas.save();
		canvas.clipRect(255, 293, this.clipRights[this.clipIndex], 375);
		try {
			canvas.drawBitmap(ImageManager.getImage(142), 261, 302, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();

		OverlayLayer.draw(canvas, paint);
	}
	@Override
	public final void onInput(TouchEvent event) {
		super.onInput(event);
	}
	@Override
	public final void reset() {
		OverlayLayer.reset();
		// ready stays false until update sees that loading has finished.
		GameController.getInstance().ready = false;
		this.progress = 0;
		this.displayedProgress = 0;
		super.reset();
	}


	
}
