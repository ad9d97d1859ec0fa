/*
 * Drives the game through GameHost under Robolectric to check paid unlocks: the purchase dialogs,
 * the order results the game's PurchaseListener receives, the shop's bought or failed display, and
 * the record kept in SharedPreferences. Each test starts its own GameHost and stores it in host so
 * that leave() can pause and stop that activity afterwards. shown() advances one frame before it
 * fetches the latest dialog, and answer() clicks a button and then advances another frame so the
 * game can react. Order results are fed straight into the listener through b(code), because b_2
 * answers every order with UNPAID.
 */
package com.zalvetro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zalvetro.config.SceneIds;
import com.zalvetro.scene.ShopScene;
import com.zalvetro.storage.record.GameRecord;
import com.zalvetro.view.game.BattleScreen;
import com.zalvetro.view.game.LevelList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {
    /**
     * Expected pixel colours at (310, 350) in the shop. colourAt is compared with these 24-bit
     * values, so it must return the colour with no alpha bits for them to match.
     */
    static final int BOUGHT = 0x2E7D32;
    static final int FAILED = 0xB71C1C;
    /**
     * Each test assigns this, and leave() dereferences it, so a test that never set it would fail
     * in teardown.
     */
    private GameHost host;

    @After
    public void leave() {
        // Pauses before stopping, which is the order the lifecycle requires; the activity is not
        // destroyed here.
        host.controller.pause().stop();
    }

    private AlertDialog shown(String title) {
        // This frame lets the game act on the state just set or the tap just made, so the dialog
        // exists before it is fetched.
        host.frames(1);
        // This is the most recently shown dialog, so a stale dialog left from an earlier step
        // fails the title check instead of passing silently.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        return dialog;
    }

    private void answer(AlertDialog dialog, int button) {
        // Clicks the real button so that the dialog's own listener runs; the next frame lets any
        // state change or toast that follows take place.
        dialog.getButton(button).performClick();
        host.frames(1);
    }

    @Test
    public void dialogCancelsOrOrdersAndTheStandInAnswersUnpaid() {
        host = GameHost.start();
        // State 1 must open a dialog with this title, and cancelling it must leave no toast, which
        // shows that no order was placed.
        host.activity.setState(1);
        answer(shown("加速剂"), DialogInterface.BUTTON_NEGATIVE);
        assertNull(ShadowToast.getLatestToast());
        // Confirming the state-0 dialog places an order, and b_2 answers it with UNPAID. The game
        // must therefore show the toast checked below and leave activation and all three item
        // counts at zero.
        host.activity.setState(0);
        answer(shown("激活正版"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertFalse(GameRecord.isActivated());
        assertArrayEquals(new int[] { 0, 0, 0 }, GameRecord.getItems());
    }

    @Test
    public void completedPurchaseGivesEachStateItsReward() throws Exception {
        host = GameHost.start();
        // Calling b(code) on the listener feeds an order result directly, without going through
        // b_2.
        PurchaseListener listener = host.purchaseListener();
        // Captured before any order so that the state-4 reward can be checked as an increase of
        // exactly 1000.
        int water = BattleScreen.instance.water;
        // gameState is written directly rather than through setState; the three cases below show
        // that the reward depends on this value.
        host.activity.gameState = 0;
        // In state 0, code 102 must activate the game, set every item count to 1 and request scene
        // 9.
        listener.b(102);
        assertTrue(GameRecord.isActivated());
        assertArrayEquals(new int[] { 1, 1, 1 }, GameRecord.getItems());
        assertEquals(9, SceneIds.nextScene);
        // In state 2, code 104 adds one to item 1 only (1 becomes 2), and the count shown by
        // LevelList must follow.
        host.activity.gameState = 2;
        listener.b(104);
        assertEquals(2, GameRecord.getItems()[1]);
        assertEquals(2, LevelList.items[1].count);
        // In state 4, code 102 adds 1000 water to the running battle and shows the toast checked
        // below.
        host.activity.gameState = 4;
        listener.b(102);
        assertEquals(water + 1000, BattleScreen.instance.water);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // Reading the preferences file named record proves that the rewards were saved and not
        // only held in memory: activated is true and item1 is 2.
        SharedPreferences saved = host.activity.getSharedPreferences("record", Context.MODE_PRIVATE);
        assertTrue(saved.getBoolean("activated", false));
        assertEquals(2, saved.getInt("item1", 0));
    }

    @Test
    public void shopBuysItemFiveAndShowsWhetherItWasBought() throws Exception {
        // Starts at the menu and taps the shop entry; until returns the ShopScene once it has been
        // reached.
        host = GameHost.startAtMenu();
        host.tap(180, 365);
        ShopScene shop = host.until(ShopScene.class);
        // This tap selects item five, whose confirm dialog must carry the title checked.
        host.tap(400, 240);
        answer(shown("复活"), DialogInterface.BUTTON_POSITIVE);
        // The order was answered with UNPAID, so the shop must show status 2 and draw the failed
        // colour.
        assertEquals(2, shop.purchaseState.status);
        assertEquals(FAILED, host.colourAt(310, 350));
        // Injecting code 102 afterwards must switch the shop to status 1, and the frame that
        // follows redraws the same spot in the bought colour.
        host.purchaseListener().b(102);
        host.frames(1);
        assertEquals(1, shop.purchaseState.status);
        assertEquals(BOUGHT, host.colourAt(310, 350));
    }

    @Test
    public void recordIsReadBackAtTheNextStart() {
        host = GameHost.start();
        // Starting from an unactivated record means the checks after the restart cannot pass on
        // leftover state.
        assertFalse(GameRecord.isActivated());
        GameRecord.activate();
        GameRecord.getItems()[2] = 7;
        GameRecord.save();
        // Stops the first activity; leave() will stop the second one.
        host.controller.pause().stop();
        // Zeroing item 2 in memory means that a 7 seen after the restart can only have come from
        // the saved record.
        GameRecord.getItems()[2] = 0;
        host = GameHost.start();
        assertTrue(GameRecord.isActivated());
        assertEquals(7, GameRecord.getItems()[2]);
    }
}
