/*
 * When its dialog closes, marks the PIN as changed on MainScreen, dismisses the change-PIN,
 * PIN-recovery and PIN dialogs, and clears the keep-screen-on flag. All three dialogs must exist
 * before this runs.
 */
package com.cm.safeexplorerslauncher;

import android.content.DialogInterface;
import android.view.WindowManager;

class MainDialogDismissListener implements DialogInterface.OnDismissListener {
    final MainScreen screen;

    MainDialogDismissListener(MainScreen screen) {
        this.screen = screen;
    }

    // dismiss dialogs and clear keep screen on flag
    @Override
    public void onDismiss(DialogInterface dialog) {
        screen.pinChanged = true;
        screen.changePinDialog.dismiss();
        screen.pinRecoveryDialog.dismiss();
        screen.pinDialog.dismiss();
        screen.
                getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
