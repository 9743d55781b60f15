/*
 * Dismiss listener that clears FLAG_KEEP_SCREEN_ON on MainScreen's window whenever its dialog
 * closes, however it closes, so the screen can time out again.
 */
package com.cm.safeexplorerslauncher;

import android.content.DialogInterface;
import android.view.WindowManager;

class LockDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainScreen screen;

    LockDialogDismissListener(MainScreen screen) {
        this.screen = screen;
    }

    // reset keep screen on flag
    @Override
    public void onDismiss(DialogInterface dialog) {
        screen.
                getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
