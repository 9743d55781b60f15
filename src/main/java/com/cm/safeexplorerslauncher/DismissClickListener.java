/*
 * Click listener that dismisses LockScreen's recoveryDialog, which must already exist when the
 * click arrives.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LockScreen screen;

    DismissClickListener(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.recoveryDialog.dismiss();
    }
}
