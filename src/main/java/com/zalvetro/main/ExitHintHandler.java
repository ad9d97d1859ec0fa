/*
 * Clears GameMainActivity.exitPending when message 10 arrives. onKeyDown posts that message two
 * seconds after a first back press, which closes the window for a second press.
 */
package com.zalvetro.main;

import android.os.Handler;
import android.os.Message;

final class ExitHintHandler extends Handler {
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10:
            GameMainActivity.exitPending = false;
            break;
        }
    }
}
