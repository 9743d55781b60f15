/*
 * Click listener that dismisses the AlertDialog handed to its constructor; the MainScreen
 * reference is stored alongside it, but the click only touches the dialog.
 */
package com.cm.safeexplorerslauncher;

import android.app.AlertDialog;
import android.view.View;

    class DismissAlertClickListener implements View.OnClickListener {
        final MainScreen screen;
        final AlertDialog dialog;

        DismissAlertClickListener(MainScreen screen, AlertDialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
