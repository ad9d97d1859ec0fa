/*
 * Checks the book scene opened from the menu. It must reach phase 2 after its opening frames, show
 * one of three pages, light the marker for the current page, turn pages on horizontal swipes, and
 * go back to the menu through phase 3. Pages and markers are read as pixel colours, so the
 * coordinates and colours here are tied to the scene's layout.
 */
package com.zalvetro.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cjmg.game.cn.R;
import com.zalvetro.main.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookSceneTest {
    /**
     * Expected colour at (411, 180) for pages 0 to 2, indexed by page number.
     */
    static final int[] PAGES = { 0xFFF59D, 0xB3E5FC, 0xF8BBD0 };
    /**
     * The x positions of the three page markers, all sampled at y 412; only the marker for the
     * current page may be LIT.
     */
    static final int[] MARKERS_X = { 325, 410, 495 };
    static final int LIT = 0xFFEB3B;
    static final int UNLIT = 0x9E9E9E;
    private GameHost host;

    @After
    public void leave() {
        host.controller.pause().stop();
    }

    private BookScene openBook() {
        host = GameHost.startAtMenu();
        host.tap(400, 365);
        BookScene book = host.until(BookScene.class);
        // Twenty frames must be enough for the book to reach phase 2 before any swipe is made.
        host.frames(20);
        assertEquals(2, book.phase);
        return book;
    }

    private void swipeAndShows(float fromX, float toX, int page) {
        // Swipes along y 272, then waits 22 frames for any page turn to finish before sampling.
        host.swipe(fromX, toX, 272);
        host.frames(22);
        assertEquals(PAGES[page], host.colourAt(411, 180));
        for (int i = 0; i < MARKERS_X.length; i++) {
            assertEquals(i == page ? LIT : UNLIT, host.colourAt(MARKERS_X[i], 412));
        }
    }

    @Test
    public void bookOpensTurnsPagesAndClosesToTheMenu() throws Exception {
        BookScene book = openBook();
        assertEquals(PAGES[0], host.colourAt(411, 180));
        swipeAndShows(600, 400, 1);
        assertTrue(host.played(R.raw.change_screen));
        swipeAndShows(400, 600, 0);
        // The close button at (28, 28) must move the book to phase 3 at once and play the button
        // sound before MenuScene comes back.
        host.tap(28, 28);
        assertEquals(3, book.phase);
        assertTrue(host.played(R.raw.butn));
        host.until(MenuScene.class);
    }

    @Test
    public void swipesPastTheEndsOrOfTenPixelsOrLessDoNothing() {
        openBook();
        // A right swipe on page 0 must stay on page 0.
        swipeAndShows(400, 600, 0);
        // Moves of 10 pixels in either direction must not turn the page.
        swipeAndShows(400, 390, 0);
        swipeAndShows(400, 410, 0);
        swipeAndShows(600, 400, 1);
        swipeAndShows(600, 400, 2);
        // A further left swipe on the last page must keep page 2, so the page index stays within 0
        // to 2.
        swipeAndShows(600, 400, 2);
    }
}
