/*
 * Shows MainScreen's PIN recovery dialog, reached through the ParentalPinEditorActionListener that
 * binds this listener to the forgot label once wrong PIN entries pile up.
 */
package com.cm.safeexplorerslauncher;

import android.view.View;

class ParentalForgotPinEditorClickListener implements View.OnClickListener {
    final ParentalPinEditorActionListener parent;

    ParentalForgotPinEditorClickListener(ParentalPinEditorActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.screen.pinRecoveryDialog.show();
    }
}
