/*
 * Handler tied to MainScreen whose handleMessage tests for the what codes 0 and 1 yet acts on
 * neither, so every posted message is dropped.
 */
package com.cm.safeexplorerslauncher;

import android.os.Handler;
import android.os.Message;

// ignores every message
class EmptyMessageHandler extends Handler
{
    final MainScreen screen;

    EmptyMessageHandler(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(msg.what == 0)
        {
            // nothing to do
        }
        else if(msg.what == 1)
        {
            // nothing to do
        }
    }
}
