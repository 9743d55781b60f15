/*
 * On click, closes the given dialog and LockScreen's change-PIN and recovery dialogs, sets
 * pinChanged, turns off the parental timer service and finishes LockScreen. Finishing comes last,
 * after every dialog is dismissed.
 */
package com.cm.safeexplorerslauncher;

import android.app.AlertDialog;
import android.view.View;

import com.cm.safeexplorerslauncher.settings.ParentalTimerManager;

class ExitLockClickListener implements View.OnClickListener {
    final LockScreen screen;
    final AlertDialog dialog;

    ExitLockClickListener(LockScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        screen.pinChanged = true;
        screen.changePinDialog.dismiss();
        screen.recoveryDialog.dismiss();

        // disable timer service
        ParentalTimerManager.setServiceEnabled(false);

        screen.finish();
    }
}
