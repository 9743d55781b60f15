/*
 * Opens MainScreen's PIN recovery dialog, reached through the ParentalPinClickListener that puts
 * this listener on the forgot label after repeated wrong PINs.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

class ParentalForgotPinClickListener implements View.OnClickListener {
    final ParentalPinClickListener parent;

    ParentalForgotPinClickListener(ParentalPinClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.screen.pinRecoveryDialog.show();
    }
}
