package com.cm.safeexplorerslauncher;

import android.view.View;
import android.view.WindowManager;

class DismissDialogsClickListener implements View.OnClickListener {
    final MainScreen screen;

    DismissDialogsClickListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // pinDialog and pinRecoveryDialog must both exist. Keep screen on is cleared only after both
        // are closed.
        screen.pinDialog.dismiss();
        // dismiss pin recovery dialog
        screen.pinRecoveryDialog.dismiss();
        // disable keep screen on flag
        screen.
                getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
