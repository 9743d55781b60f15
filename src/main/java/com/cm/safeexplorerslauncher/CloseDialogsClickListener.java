package com.cm.safeexplorerslauncher;

import android.view.View;
import android.view.WindowManager;

class CloseDialogsClickListener implements View.OnClickListener {
    final MainScreen screen;

    CloseDialogsClickListener(MainScreen screen) {
        this.screen = screen;
    }

    // close all dialogs
    @Override
    public void onClick(View view) {
        // changePinDialog and pinDialog must both exist before this click. Dismissing a dialog that
        // isn't showing does nothing.
        screen.changePinDialog.dismiss();
        screen.pinDialog.dismiss();
        // disable keep screen on
        screen.
                getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
