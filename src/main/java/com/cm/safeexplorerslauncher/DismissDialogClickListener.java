/*
 * Dismisses the AlertDialog given at construction whenever the bound view is clicked; the click
 * does not read the stored MainScreen.
 */
package com.cm.safeexplorerslauncher;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MainScreen screen;
    final AlertDialog dialog;

    DismissDialogClickListener(MainScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
