/*
 * Shows a three-page book that unfolds vertically, bounces through a table of scales, and then
 * stays open so horizontal swipes can turn its pages; a click on the close button folds it shut
 * and switches to the menu. onEnter loads the images and sets the starting scale. Each call to
 * draw advances the phase state machine by one frame, and drawPages renders the pages plus a row
 * of three page markers. onInput only arms a page turn through turnPage, and drawPages plays and
 * finishes that turn over twenty calls, so page and currBitmap change only during drawing.
 */
package com.zalvetro.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gameFrame.controller.Scene;
import com.gameFrame.controller.TouchEvent;
import com.gameFrame.controller.TouchPoint;
import com.gameFrame.res.ImageManager;
import com.gameFrame.util.GraphicsUtil;
import com.gameFrame.widget.ImageButton;
import com.zalvetro.config.SceneIds;
import com.zalvetro.game.table.PageScaleTable;
import com.zalvetro.sound.SoundIds;
import com.zalvetro.sound.SoundManager;
import com.zalvetro.view.layer.OverlayLayer;
import com.zalvetro.main.GameMainActivity;

import java.util.ArrayList;

public class BookScene extends Scene {
	private Bitmap currBitmap;
	private Bitmap incomingBitmap;
	private ImageButton closeButton;
	/**
	 * Draw state: 0 unfolding, 1 scale bounce, 2 open, 3 folding; 4 is set once the menu switch is
	 * requested and matches no case in draw, so only the background, close button and overlay are
	 * drawn.
	 */
	public int phase;
	private float scaleY;
	/**
	 * Step added to or taken from scaleY each frame in phases 0 and 3; the step itself grows by
	 * 0.05 per frame, so the fold speeds up. onEnter and the close click both set it back to 0.03.
	 */
	private float stepSpeed = 0.02f;
	private int scaleRow;
	private float scaleX;
	private boolean animating;
	private boolean turningBack;
	/**
	 * Index into leftXs and rightXs for the turn in progress.
	 */
	private int frame;
	private float outgoingScale;
	private float incomingScale;
	/**
	 * Opacity of the outgoing page; the incoming page is drawn at 255 minus this.
	 */
	private int alpha;
	private TouchPoint touchStart;
	/**
	 * page indexes this array, so it stays within 0 to 2.
	 */
	private int[] pageIds = { 156, 157, 158 };
	private int page;
	/**
	 * Per-frame x positions, 20 entries each. leftXs dips from 406 to 311 at index 9, rightXs
	 * rises from 416 to 511 at index 9, and both meet at 411 at index 19, the x where a resting
	 * page is drawn. The turn code uses leftXs.length for both arrays, so their lengths must
	 * match.
	 */
	private int[] leftXs = { 406, 401, 391, 381, 361, 341, 331, 321, 316, 311,316, 321, 331, 341, 361, 381, 391, 401, 406, 411 };
	private int[] rightXs = { 416, 421, 431, 441, 461, 481, 491, 501, 506, 511,506, 501, 491, 481, 461, 441, 431, 421, 416, 411 };

	/**
	 * Starts a page turn unless one is already running. A negative direction moves back one page
	 * and a positive one moves on one. Requests before page 0 or past page 2 are dropped.
	 * currBitmap keeps the outgoing page until the turn ends.
	 */
	private void turnPage(int direction) {
		// prepare anim info
		if (!this.animating) {
			if (direction < 0) { // <-
				if (page <= 0) {
					return;
				}

				// Turning back, frame counts up from 0 and page drops by one when the turn ends.
				turningBack = true;
				incomingBitmap = ImageManager.getImage(pageIds[page - 1]);
				frame = 0;

			} else { // ->
				if (page > 1) {
					return;
				}

				turningBack = false;
				// The guards above keep page - 1 and page + 1 inside pageIds.
				incomingBitmap = ImageManager.getImage(pageIds[page + 1]);
				// Turning on plays the same position tables from the last index down to 0.
				frame = leftXs.length - 1;

			}
			animating = true;
			// Each frame alpha falls by 10 and the scales move by 0.015. Over the 20 drawn frames
			// the outgoing page shrinks from 1.0 toward 0.70 while the incoming page grows from
			// 0.70 toward 1.0, and the drawn alpha runs from 205 down to 15, so the incoming page
			// goes from 50 to 240 opacity.
			alpha = 205;
			outgoingScale = 1.0f;
			incomingScale = 0.70f;
		}
		
		
	}

	/**
	 * When idle, draws currBitmap unscaled at (411, 272) with static markers. While a turn runs,
	 * it draws both pages at the current frame's table positions, then steps alpha, the scales and
	 * frame, so each call advances the turn by one frame. draw calls this in phases 0 to 3, so a
	 * turn keeps advancing even while the book folds.
	 */
	private void drawPages(Canvas canvas, Paint paint) {
		int a1;
		int a2;

		canvas.drawBitmap(ImageManager.getImage(155), 55, -1, paint);
		if (animating) {
			if (turningBack) {
				// Index 9 is where the tables spread widest (311 and 511). Before it the outgoing
				// page is drawn last and sits on top; from it on, the incoming page covers it.
				if (frame < 9) {
					// draw the incoming page, then the outgoing one
					canvas.save();
					// Each scale pivots on the point the bitmap is drawn at, so that point stays
					// fixed while the page grows or shrinks.
					canvas.scale(incomingScale, incomingScale, leftXs[frame], 272);
					paint.setAlpha(255-alpha);
					GraphicsUtil.drawBitmap(canvas, paint, incomingBitmap, leftXs[frame], 272);
					canvas.restore();
					canvas.save();
					canvas.scale(outgoingScale, outgoingScale, rightXs[frame], 272);
					paint.setAlpha(alpha);
					GraphicsUtil.drawBitmap(canvas, paint, currBitmap, rightXs[frame], 272);
					canvas.restore();
				} else {
					// draw the outgoing page, then the incoming one
					canvas.save();
					canvas.scale(outgoingScale, outgoingScale, rightXs[frame], 272);
					paint.setAlpha(alpha);
					GraphicsUtil.drawBitmap(canvas, paint, currBitmap, rightXs[frame], 272);
					canvas.restore();
					canvas.save();
					canvas.scale(incomingScale, incomingScale, leftXs[frame], 272);
					paint.setAlpha(255-alpha);
					GraphicsUtil.drawBitmap(canvas, paint, incomingBitmap, leftXs[frame], 272);
					canvas.restore();
				}
				alpha -= 10;
				if (alpha < 0) {
					alpha = 0;
				}
				outgoingScale -= 0.015f;
				incomingScale += 0.015f;
				frame++;
				// a1 climbs toward 255 as the turn proceeds and a2 is its complement; for example,
				// when frame becomes 10, a1 = 10*255/20 = 127 and a2 = 128.
				a1 = frame * 0XFF / leftXs.length;
				a2 = 0xff - a1;
				// page changes only here, so the marker switch below sees the old page on every
				// frame of the turn.
				if (frame >= leftXs.length) {
					frame = 0;
					page--;
					currBitmap = ImageManager.getImage(pageIds[page]);
					animating = false;
				}
			} else {
				// Going on, frame runs down from 19, so the incoming page is on top first, and the
				// outgoing page is on top only for frames 8 to 0.
				if (frame < 9) {
					canvas.save();
					canvas.scale(incomingScale, incomingScale, rightXs[frame], 272);
					paint.setAlpha(255-alpha);
					GraphicsUtil.drawBitmap(canvas, paint, incomingBitmap, rightXs[frame], 272);
					canvas.restore();
					canvas.save();
					canvas.scale(outgoingScale, outgoingScale, leftXs[frame], 272);
					paint.setAlpha(alpha);
					GraphicsUtil.drawBitmap(canvas, paint, currBitmap, leftXs[frame], 272);
					canvas.restore();
				} else {
					canvas.save();
					canvas.scale(outgoingScale, outgoingScale, leftXs[frame], 272);
					paint.setAlpha(alpha);
					GraphicsUtil.drawBitmap(canvas, paint, currBitmap, leftXs[frame], 272);
					canvas.restore();
					canvas.save();
					canvas.scale(incomingScale, incomingScale, rightXs[frame], 272);
					paint.setAlpha(255-alpha);
					GraphicsUtil.drawBitmap(canvas, paint, incomingBitmap, rightXs[frame], 272);
					canvas.restore();
				}
				alpha -= 10;
				if (alpha < 0) {
					alpha = 0;
				}
				outgoingScale -= 0.015f;
				incomingScale += 0.015f;
				frame--;
				// Mirrored so a1 still rises over the turn; the first step leaves frame at 18,
				// giving a2 = 229 and a1 = 26.
				a2 = frame * 0XFF / leftXs.length;
				a1 = 0xff - a2;
				// Frame 0 is the last one drawn; the step to -1 ends the turn and resets frame.
				if (frame < 0) {
					frame = 0;
					animating = false;
					page++;
					currBitmap = ImageManager.getImage(pageIds[page]);
				}
			}
			// Restores full opacity so the markers and later draws are not faded by the last
			// page's alpha.
			paint.setAlpha(255);

			// On the frame a turn finishes, animating is already false, so markers are drawn for
			// the new page.
			if (animating) {
				// Image 160 marks the current page at x 313, 398 or 483, and 159 the others;
				// during a turn the old and new positions cross-fade.
				switch (page) {
				// Only a forward turn can run from page 0, so the marker image 160 fades from x
				// 313 to x 398. Images drawn with a1 fade in and those drawn with a2 fade out.
				case 0:
					paint.setAlpha(a1);
					canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
					paint.setAlpha(a2);
					canvas.drawBitmap(ImageManager.getImage(160), 313, 400, paint);
					paint.setAlpha(255);
					
					if (turningBack == false) {
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
						paint.setAlpha(255);
					}
					
					canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
					break;
				case 1:
					if (turningBack) {
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(160), 313, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
						paint.setAlpha(255);
						
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
						paint.setAlpha(255);
						
						canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
					} else {
						canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
						
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
						paint.setAlpha(255);
						
						
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(160), 483, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
						paint.setAlpha(255);
					}
					break;
				// Only a backward turn can run from page 2, so image 160 fades from x 483 to x
				// 398.
				case 2:
					canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
					if (turningBack) {
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
						paint.setAlpha(255);
						
						paint.setAlpha(a1);
						canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
						paint.setAlpha(a2);
						canvas.drawBitmap(ImageManager.getImage(160), 483, 400, paint);
						paint.setAlpha(255);
					}
					break;
				}
			} else {
				switch (page) {
				case 0:
					canvas.drawBitmap(ImageManager.getImage(160), 313, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
					break;
				case 1:
					canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
					break;
				case 2:
					canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
					canvas.drawBitmap(ImageManager.getImage(160), 483, 400, paint);
					break;
				}
			}
		} else {
			GraphicsUtil.drawBitmap(canvas, paint, currBitmap, 411, 272);
			switch (page) {
			case 0:
				canvas.drawBitmap(ImageManager.getImage(160), 313, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
				break;
			case 1:
				canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(160), 398, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(159), 483, 400, paint);
				break;
			case 2:
				canvas.drawBitmap(ImageManager.getImage(159), 313, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(159), 398, 400, paint);
				canvas.drawBitmap(ImageManager.getImage(160), 483, 400, paint);
				break;
			}
		}

	}
	/**
	 * Draws the background and close button, then the book for the current phase, and advances
	 * that phase's animation by one step per call. The overlay is drawn last, on top.
	 */
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ImageManager.getImage(0), 0, 0, paint);
		this.closeButton.draw(canvas, paint);
		switch (phase) {
		case 0: // open book vertically
			canvas.save();
			// Scaling about (272, 0) keeps the top edge fixed while the book grows downward.
			// Starting from onEnter's 0.02 and 0.03, the drawn scaleY runs 0.02, 0.05, 0.13, 0.26,
			// 0.44, 0.67, 0.95; the next step reaches 1.28 and moves to phase 1.
			canvas.scale(1.0f, scaleY, 272 , 0);
			drawPages(canvas, paint);
			canvas.restore();

			scaleY += stepSpeed;
			stepSpeed += 0.05f;
			if (scaleY >= 1) {
				phase = 1;
				scaleRow = 0;
				scaleX = PageScaleTable.scales[scaleRow][0];
				scaleY = PageScaleTable.scales[scaleRow][0];
			}
			break;
		case 1: // bounce through the scale table
			canvas.save();
			// Both axes use scaleX about (409, 232); scaleY takes column 1 of the table but is not
			// read while drawing in this phase.
			canvas.scale(scaleX, scaleX, 409 , 232);
			drawPages(canvas, paint);
			canvas.restore();

			// Each table row is drawn for exactly one frame, and then phase 2 leaves the book at
			// full size.
			scaleRow++;
			if (scaleRow >= PageScaleTable.scales.length) {
				scaleRow = 0;
				phase = 2;
			} else {
				scaleX = PageScaleTable.scales[scaleRow][0];
				scaleY = PageScaleTable.scales[scaleRow][1];
			}
			break;
		case 2: /* open */
			drawPages(canvas, paint);
			break;
		case 3: // close
			// Shrinks before drawing, with the same accelerating step: from 1 it goes 0.97, 0.89,
			// 0.76, 0.58, 0.35, 0.07, -0.26, and the draw at -0.26 leads into the menu switch.
			scaleY -= stepSpeed;
			stepSpeed += 0.05f;
			canvas.save();
			canvas.scale(1.0f, scaleY, 272 , 0);
			drawPages(canvas, paint);
			canvas.restore();

			if (scaleY <= 0) {
				// Leaving phase 3 keeps later draws from requesting the menu switch again.
				phase = 4;
				GameMainActivity.instance.switchScene(SceneIds.MENU);
			}
			break;
		}


		OverlayLayer.draw(canvas, paint);
	}

	/**
	 * Holds the ids loaded in onEnter so that onExit unloads the same set.
	 */
	private ArrayList resourceIds = new ArrayList();
	@Override
	public final void onEnter() {
		// Images 2 and 3 build the close button; 155 and the page ids 156 to 158, plus markers 159
		// and 160, feed drawPages.
		int[] ids = new int[] { 2, 3, 155, 156, 157, 158, 159, 160 };
		// Cleared first so that entering again does not add the ids twice.
		resourceIds.clear();
		for (int id : ids) {
			resourceIds.add(Integer.valueOf(id));
		}
		ImageManager.load(resourceIds);
		closeButton = new ImageButton(ImageManager.getImage(2), 
				ImageManager.getImage(3));
		closeButton.setPosition(4.0f, 4.0f);
		// Starts the unfold from a thin sliver; these two values set the phase 0 sequence in draw.
		scaleY = 0.02f;
		stepSpeed = 0.03f;
		
		
		//set current page bitmap
		currBitmap = ImageManager.getImage(pageIds[0]);
		
	}
	@Override
	public final void onExit() {
		ImageManager.unload(resourceIds);
	}
	/**
	 * Pointer id of the touch tracked for a swipe, or -1 when no touch is tracked.
	 */
	private int activeTouch = -1;
	@Override
	public final void onInput(TouchEvent event) {
		// The close button sees every event, and a click restarts the fold from full height
		// whatever the current phase. The same event still reaches the swipe tracking below.
		switch (this.closeButton.onTouch(event)) {
		case ImageButton.CLICKED:
			SoundManager.instance.playSound(SoundIds.CLICK);
			this.phase = 3;
			this.scaleY = 1;
			this.stepSpeed = 0.03f;
			break;
		}
		
		switch(this.activeTouch) {
		case -1:
			// Only a DOWN starts tracking; other actions are ignored while no touch is tracked.
			switch(event.getAction()) {
			case TouchEvent.DOWN:
				this.activeTouch = event.pointerId;
				this.touchStart = new TouchPoint(event.point.x, event.point.y);
				break;
			}
			break;
		default:
			switch(event.getAction()) {
			case TouchEvent.UP:
				// Only the UP from the tracked pointer ends the swipe; moves and other pointers'
				// events are ignored.
				if (this.activeTouch == event.pointerId) {
					this.activeTouch = -1;
					// The value is start minus end, so moving from x 300 to x 250 gives 50 and
					// turns to the next page. Shifts of 10 pixels or less do nothing.
					float deltaX = this.touchStart.x - event.point.x;
					if (deltaX < -10) {
						// swipe right: previous page
						SoundManager.instance.playSound(SoundIds.SWIPE);
						// The swipe sound plays even when turnPage drops the request at the first
						// or last page or during a turn.
						turnPage(-1);
					} else if (deltaX > 10) {
						// swipe left: next page
						SoundManager.instance.playSound(SoundIds.SWIPE);
						turnPage(1);
					}
				}
				break;
			}
			break;
		}
		
		
	}

}
