/*
 * Turns state numbers sent by GameMainActivity.setState into purchase confirmation dialogs. For
 * codes 0 to 5 it stores the code in itemIndex, picks a title and message for that item, and shows
 * an AlertDialog with a ConfirmListener on the positive button and a CancelListener on the
 * negative one. ConfirmListener then reads itemIndex to choose the pay code. Code 10000, which
 * PurchaseListener posts, is accepted and ignored, and any other code shows nothing.
 */
package com.zalvetro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

public final class PurchaseHandler extends Handler {
    GameMainActivity activity;
    /**
     * Written before the dialog is shown and read by ConfirmListener when the positive button is
     * pressed, so a newer message replaces it.
     */
    public int itemIndex;

    public PurchaseHandler(Activity activity) {
        this.activity = (GameMainActivity) activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // Posted by PurchaseListener.a(int) with a string in msg.obj; nothing is done with it
        // here.
        case 10000:
            break;
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            itemIndex = msg.what;
            // Both strings start empty and are always replaced, since the inner switch covers
            // every code the outer cases let through.
            String title = "";
            String message = "";
            switch (itemIndex) {
            case 0:
                title = "激活正版";
                message = "试玩关卡已经结束，请激活正版游戏，带上你的装备战个痛快吧！需要支付5元。";
                break;
            case 1:
                title = "加速剂";
                message = "购买后攻击力提高，攻击速度提高，攻击范围提高！需要支付3元。";
                break;
            case 2:
                title = "冰冻光环";
                message = "购买可以冻住屏幕内所有怪物！需要支付2元。";
                break;
            case 3:
                title = "水滴1000";
                message = "购买后获得1000水滴。需要支付4元。";
                break;
            case 4:
                title = "水滴1000";
                message = "购买后获得1000水滴。需要支付4元。";
                break;
            case 5:
                title = "复活";
                message = "购买后重新获取十条生命，需要支付3元。";
                break;
            }
            // The handler is created in the activity's onCreate, so its messages run on the UI
            // thread where the dialog can be shown. Both buttons share this handler and therefore
            // see the same itemIndex.
            new AlertDialog.Builder(this.activity).setTitle(title)
                    .setMessage(message).setPositiveButton("确定",
                            new ConfirmListener(this)).setNegativeButton("取消",
                            new CancelListener(this)).show();
        }
    }
}
