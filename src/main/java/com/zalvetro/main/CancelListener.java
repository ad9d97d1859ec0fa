/*
 * Click listener for a purchase dialog's negative button. It keeps its PurchaseHandler but does
 * nothing on click, so choosing it only dismisses the dialog.
 */
package com.zalvetro.main;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    final PurchaseHandler owner;

    CancelListener(PurchaseHandler purchase) {
        this.owner = purchase;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
