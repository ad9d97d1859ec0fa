/*
 * Implements a_2 for the listener that GameMainActivity passes to purchaseSdk, and turns its calls
 * into game effects. a(int) forwards a result string to PurchaseHandler as message 10000. b(int)
 * treats status 102 or 104 as success and grants the reward chosen by the activity's gameState,
 * which setState set before the dialog that started the order. Game records, level items, the
 * battle screen and the shop scene are updated directly through static fields, and a toast reports
 * success or failure.
 */
package com.zalvetro.main;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import com.zalvetro.config.SceneIds;
import com.zalvetro.scene.ShopScene;
import com.zalvetro.storage.record.GameRecord;
import com.zalvetro.view.game.BattleScreen;
import com.zalvetro.view.game.LevelList;

import mm.purchasesdk.a_2;
import mm.purchasesdk.b_2;

public final class PurchaseListener implements a_2 {

    private final String tag = "IAPListener";

    private GameMainActivity activity;
    private PurchaseHandler handler;

    public PurchaseListener(Context context, PurchaseHandler paramHandler) {
        this.activity = (GameMainActivity) context;
        this.handler = paramHandler;
    }

    public final void a(int status) {
        Log.d("IAPListener", "Init finish, status code = " + status);
        // The message goes through PurchaseHandler, whose case 10000 accepts it without further
        // action. msg.obj carries the string that b_2.a returns for the status.
        Message msg = handler.obtainMessage(10000);
        String resMsg = b_2.a(status);
        msg.obj = resMsg;
        msg.sendToTarget();
    }

    public final void a(int status, HashMap purcharseInfo) {
        Log.d("IAPListener", "license finish, status code = " + status);
        Message msg = this.handler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        if (status != 101) {
            result = "查询结果" + b_2.a(status);
        } else {
            String value = (String) purcharseInfo.get("LeftDay");
            if ((value != null) && (value.trim().length() != 0)) {
                result = result + ",剩余时间:" + value;
            }
            value = (String) purcharseInfo.get("OrderId");
            if ((value != null) && (value.trim().length() != 0)) {
                result = result + ",OrderID:" + value;
            }
            value = (String) purcharseInfo.get("Paycode");
            if ((value != null) && (value.trim().length() != 0)) {
                result = result + ",Paycode:" + value;
            }
        }
    }

    public final void b(int status) {
        // 102 and 104 are the codes treated as a completed purchase
        if (status != 102 && status != 104) {
            // On failure only gameState 5 changes game data: the ShopScene's purchaseState.status
            // becomes 2. This requires the current scene controller to be a ShopScene.
            switch (activity.gameState) {
            case 5:
                ((ShopScene) GameMainActivity.instance.sceneController).purchaseState.status = 2;
                break;
            }
            String result = "购买失败";
            Toast.makeText(GameMainActivity.instance, result,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The reward depends on gameState, not on PurchaseHandler.itemIndex; both hold the
            // same number when the order came through setState.
            switch (activity.gameState) {
            case 0:
                // gameState 0 activates and saves the record, sets SceneIds.nextScene to 9, and
                // adds one to every item count, saving after each increment.
                GameRecord.activate();
                GameRecord.save();
                SceneIds.nextScene = 9;
                for (int i = 0; i < GameRecord.getItems().length; i++) {
                    GameRecord.getItems()[i] += 1;
                    GameRecord.save();
                }
                break;
            case 1:
            case 2:
            case 3:
                // gameState 1, 2 or 3 adds one to item gameState - 1 and refreshes that level-list
                // entry. For example, state 2 raises GameRecord.getItems()[1] from 3 to 4 and sets
                // LevelList.items[1] to show 4.
                GameRecord.getItems()[(activity.gameState - 1)] += 1;
                LevelList.items[(activity.gameState - 1)]
                        .setCount(GameRecord.getItems()[(activity.gameState - 1)]);
                GameRecord.save();
                break;
            case 4:
                // Requires a live BattleScreen.instance. The 1000 is added directly and is not
                // saved here.
                BattleScreen.instance.water += 1000;
                break;
            // gameState 5 sets the ShopScene's purchaseState.status to 1, the success counterpart
            // of the 2 set on failure.
            case 5:
                ((ShopScene) GameMainActivity.instance.sceneController).purchaseState.status = 1;
            }
            String result = "购买成功";
            Toast.makeText(GameMainActivity.instance, result, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
