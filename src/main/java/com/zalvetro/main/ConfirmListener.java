/*
 * Handles the purchase dialog's positive button. It reads the item index that PurchaseHandler
 * stored just before building the dialog, then places an order for the matching pay code through
 * GameMainActivity.order, passing the handler's activity as the context.
 */
package com.zalvetro.main;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {
    final PurchaseHandler owner;

    ConfirmListener(PurchaseHandler purchase) {
        this.owner = purchase;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Indexes 0 to 5 map in order onto the six pay codes, and any other value places no order.
        // The index is read at click time, so it is whatever the most recently handled message
        // set.
        switch (owner.itemIndex) {
        case 0:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_01");
            break;
        case 1:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_02");
            break;
        case 2:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_03");
            break;
        case 3:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_04");
            break;
        case 4:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_05");
            break;
        case 5:
            GameMainActivity.instance.order(owner.activity, "YOUR_PAYCODE_06");
            break;
        }
    }
}
