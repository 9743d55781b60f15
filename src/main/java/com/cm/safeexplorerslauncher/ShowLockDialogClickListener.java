/*
 * Shows LockScreen's recovery dialog, reached through the PinCheckClickListener that binds this
 * listener to the forgot label after repeated wrong PINs.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

class ShowLockDialogClickListener implements View.OnClickListener {
    final PinCheckClickListener parent;

    ShowLockDialogClickListener(PinCheckClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.screen.recoveryDialog.show();
    }
}
